/*
 * Runs one round of a vertically scrolling boat game on a cocos2d layer. The constructor builds
 * every sprite and schedules ReadyGoStep, which plays a ready/go intro and then schedules doStep
 * every 0.02 s. Each doStep tick updates score, speed, oil and brake gauges, scrolls two
 * leapfrogging backgrounds, clouds and actors, and then either tests collisions or advances the
 * explosion. Touch holds the brake and the accelerometer steers, both through fields that doStep
 * reads. Hitting an obstacle or running out of oil sets gameOver; dieBoat then plays the explosion
 * and goMenuLayer stores the score in global and switches to a MenuLayer scene.
 */
package com.AlsaTec;

import android.view.MotionEvent;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

/**
 * A layer that owns every sprite of the round and drives them from two scheduled callbacks;
 * onRestart builds a fresh instance rather than resetting this one.
 */
public class GameLayer extends CCLayer {

	// value
    private static float scaleX = 0, scaleY = 0, windowW = 0, windowH = 0;
    
    /**
     * Layout positions in design units; every use multiplies them by scaleX or scaleY. Like the
     * scale fields above they are static, reassigned by init_value on each construction, and
     * shared by all instances.
     */
    private static float BOART_POSY = 0,
    		PAUSE_POSX = 0, PAUSE_POSY = 0, RESUME_POSY = 0, RESTART_POSY = 0, 
    		BREAK_POSX = 0, BREAK_POSY = 0, // brake slider
    		OIL_POSY = 0; 
    
    /**
     * gamePause empties the bodies of ReadyGoStep and doStep and blocks steering while both
     * callbacks stay scheduled; gameOver makes doStep call dieBoat instead of the collision
     * checks.
     */
    private boolean gamePause, gameOver;
    
    /**
     * Static and set by init_value. DEFAULT_VELOCITY is the speed restored after braking; the two
     * lengths are the full values of slowMass and oilMass and the divisors used to size the
     * gauges.
     */
    private static float 
    	DEFAULT_VELOCITY = 0, // base speed
    	SLIDER_SLOW_LENGTH = 0, // brake slider length
    	SLIDER_OIL_LENGTH = 0; // oil gauge length
    
    /**
     * bg1_offset and bg2_offset start at windowH when their background is placed, and drop by
     * velocity*scaleY each frame. The obstacle rects of that background are shifted up by this
     * amount, so they scroll with the image.
     */
    private float
    	velocity = 0, // current speed
    	bg1_offset = 0, bg2_offset = 0, // background offsets used for obstacle collision
    	oilMass, slowMass; // current oil / brake amounts
    
    /**
     * isBoartActive turns false after the last explosion frame, which stops steering and further
     * dieBoat work; isBreak is true while a touch is down; mfStart blocks steering until
     * ReadyGoStep clears it.
     */
    private boolean isBoartActive, isBreak, mfStart;
    /**
     * Index of the next frame in global.IMG_EXPLOSION1, advanced once per doStep tick by dieBoat.
     */
    private int expAnimate1Num;
    
    // Tap actor wobble phase: 1 -> 0 -> 2 -> 1
    private int mfTap; 
    /**
     * Advanced only by ReadyGoStep; each state waits until its shown image has grown back to full
     * scale.
     */
    private int mnGameState; // 0: ready, 1: go, 2: start the game
    /**
     * Integer score; each float increment is truncated when added, see doStep.
     */
    private int gameScore;
    
    /**
     * Index 0 means the start background and is set only by init_value; random picks are
     * 1..mnBGImage_Num. Each index selects both a global.BODY_BACK actor table and a global.bgRect
     * obstacle table.
     */
    private int mnBGImage_Num, mnBGIndex1, mnBGIndex2;	// background image count and current indices
    
    //Image
    CCSprite bg1, bg2, break_back, break_font, slow_state, oil_back, oil_state, boat, boat_left, boat_right;
    /**
     * ready shows the ready image and is later replaced by the go image; explosion1 holds the
     * explosion frame currently on screen.
     */
    CCSprite ready, explosion1;
    
    CCLabel lblScore;
    
    /**
     * Kept as fields so onPause, onResume and onRestart can show, hide, enable and disable them;
     * the pause item is local to init_img and stays active all round.
     */
    CCMenuItem resume, restart;
    
    //Actor
    private ArrayList<Actor> actor_array;
    /**
     * Clouds currently on screen, added by cloud_add and removed by moving_cloud once they fall
     * below the screen.
     */
    private ArrayList<CCSprite> cloud_array;
    
    /**
     * Order matters: the scale and window fields must be read before init_value and init_img
     * multiply by them, and both lists must exist before init_value clears them and init_img adds
     * the first actors.
     */
    public GameLayer(){
    	
        actor_array = new ArrayList<GameLayer.Actor>();
        cloud_array = new ArrayList<CCSprite>();
         
        scaleX = global.scaled_width;
        scaleY = global.scaled_height;
         
        windowW = global.window_width;
        windowH = global.window_height;
        
        // Turns on ccTouchesBegan/Ended for the brake and ccAccelerometerChanged for steering.
        isTouchEnabled_ = true;
        isAccelerometerEnabled_ = true;
        
        init_value();
        init_img();

        // Only the intro runs at first; ReadyGoStep schedules doStep itself when the intro ends,
        // so the two never run the game together.
        this.schedule("ReadyGoStep", 0.2f);
    }
    
    /**
     * Resets every tunable and counter for a new round. Runs before init_img, which reads the
     * positions set here.
     */
    public void init_value(){
     
    	gamePause = false;
    	gameOver = false;
    	
    	isBreak = false;
    	isBoartActive = true;
    	mfStart = true;	// no steering until the ready-go intro is over
       
    	mfTap = 1;
    	
    	BOART_POSY = 117;
    	 
        PAUSE_POSX = 291;		PAUSE_POSY = 28;
        RESUME_POSY = 295;
        RESTART_POSY = 196;
        
        BREAK_POSX = 85;		BREAK_POSY = 461;
        OIL_POSY = 47;
        
        mnGameState = 0;	// 0: ready, 1: go, 2: start the game
         
        // Speed is in design units per doStep tick; the scrolling code multiplies it by scaleY.
        DEFAULT_VELOCITY = 7;
        velocity = DEFAULT_VELOCITY;
        SLIDER_SLOW_LENGTH = 110;
        SLIDER_OIL_LENGTH = 110;
        // Both gauges start full.
        oilMass = SLIDER_OIL_LENGTH;
        slowMass = SLIDER_SLOW_LENGTH;
        
        expAnimate1Num = 0;
        
        // Random picks in init_img and moving_background produce 1..15, matching the fifteen table
        // cases in add_actor and collision_background_boat.
        mnBGImage_Num = 15;
        mnBGIndex1 = 0;	mnBGIndex2 = 0;
        bg1_offset=0;
        // bg1 is the start screen already in place, so its offset starts at 0, which is below the
        // boat's top edge, and bgRect0 is tested from the first frame; bg2 starts one screen
        // higher.
        bg2_offset=windowH;
        
        actor_array.clear();
        cloud_array.clear();
    }
    
    /**
     * Builds all sprites and the menu. z order: first backgrounds 2 (replacements later use 1),
     * actors 2, boat sprites 3, clouds 4, gauges and score 5, menu 10. Must run after init_value.
     */
    public void init_img(){
        // brake slider
        break_back = CCSprite.sprite("gfx/break_slider_back.png");
        // The three brake images share one centre; only slow_state is later resized by
        // slowScrollUpdate.
        break_back.setPosition(BREAK_POSX*scaleX, BREAK_POSY*scaleY);
        break_back.setScaleX(scaleX);
        break_back.setScaleY(scaleY);
        this.addChild(break_back, 5);
        
        slow_state = CCSprite.sprite("gfx/break_slider_fore.png");
        slow_state.setPosition(BREAK_POSX*scaleX, BREAK_POSY*scaleY);
        slow_state.setScaleX(scaleX);
        slow_state.setScaleY(scaleY);
        this.addChild(slow_state, 5);
        
        break_font = CCSprite.sprite("gfx/break_slider_font.png");
        break_font.setPosition(BREAK_POSX*scaleX, BREAK_POSY*scaleY);
		break_font.setScaleX(scaleX);
		break_font.setScaleY(scaleY);
		this.addChild(break_font, 5);
        
		// oil gauge
		oil_back = CCSprite.sprite("gfx/scroll_back.png");
		oil_back.setPosition(windowW/2, OIL_POSY*scaleY);
		oil_back.setScaleX(scaleX);
		oil_back.setScaleY(scaleY);
		this.addChild(oil_back, 5);
		
		// oil_state is the part resized by oilScrollUpdate; oil_back stays full size behind it.
		oil_state = CCSprite.sprite("gfx/scroll_fore.png");
		oil_state.setPosition(windowW/2, OIL_POSY*scaleY);
		oil_state.setScaleX(scaleX);
		oil_state.setScaleY(scaleY);
		this.addChild(oil_state, 5);
     
		//Score LBL
		 lblScore = CCLabel.makeLabel("0", "Marker Felt", 24);  
		 lblScore.setPosition(280*scaleX, 400*scaleY);
		 lblScore.setScaleX(scaleX);
		 lblScore.setScaleY(scaleY);
		 lblScore.setColor(ccColor3B.ccBLACK);
		 this.addChild(lblScore, 5);
         
		 // Intro boat image; ReadyGoStep swaps in the running image when the intro ends.
		 boat = CCSprite.sprite("gfx/boart_start.png");
         boat.setScaleX(scaleX);
         boat.setScaleY(scaleY);
         boat.setPosition(windowW/2, BOART_POSY*scaleY);
         this.addChild(boat, 3);
         
         
         // The tilt images stay hidden until steering starts; ccAccelerometerChanged keeps them on
         // the boat and shows exactly one of the three boat sprites.
         boat_left = CCSprite.sprite("gfx/boart_left.png");
         boat_left.setScaleX(scaleX);
         boat_left.setScaleY(scaleY);
         boat_left.setPosition(windowW/2, BOART_POSY*scaleY);
        
         this.addChild(boat_left, 3);
         boat_left.setVisible(false);
         
         boat_right = CCSprite.sprite("gfx/boart_right.png");
         boat_right.setScaleX(scaleX);
         boat_right.setScaleY(scaleY);
         boat_right.setPosition(windowW/2, BOART_POSY*scaleY);
        
         this.addChild(boat_right, 3);
         boat_right.setVisible(false);
         
   
         // The menu calls onPause by this selector name, so the string must match the method name.
         CCMenuItem pause = CCMenuItemImage.item("gfx/pause.png", "gfx/pause.png", this, "onPause");				
         pause.setScaleX(scaleX);
         pause.setScaleY(scaleY);
         pause.setPosition(PAUSE_POSX*scaleX, PAUSE_POSY*scaleY);
		 
         resume = CCMenuItemImage.item("gfx/resume.png", "gfx/resume.png", this, "onResume");
 		 resume.setScaleX(scaleX);
         resume.setScaleY(scaleY);
         resume.setPosition(windowW/2, RESUME_POSY*scaleY);
        
         resume.setVisible(false);
         resume.setIsEnabled(false);
    
         restart = CCMenuItemImage.item("gfx/restart.png", "gfx/restart.png", this, "onRestart");				
		 restart.setScaleX(scaleX);
         restart.setScaleY(scaleY);
         restart.setPosition(windowW/2, RESTART_POSY*scaleY);
         restart.setVisible(false);
         restart.setIsEnabled(false);
    
         // Menu placed at the origin so the item positions above are layer coordinates.
         CCMenu menu = CCMenu.menu(pause, resume, restart);
         menu.setPosition(0,0);
         this.addChild(menu, 10);
         
         // Starts at half scale; ReadyGoStep grows it to full scale.
         ready = CCSprite.sprite("gfx/ready.png");
         ready.setScaleX(scaleX/2);
         ready.setScaleY(scaleY/2);
         ready.setPosition(windowW/2, windowH/2);
         ready.setVisible(false);
         this.addChild(ready, 3);
         
         bg1 = CCSprite.sprite("gfx/startback.png");
        bg1.setScaleX(scaleX);
        bg1.setScaleY(scaleY);
        bg1.setPosition(windowW/2, windowH/2);
        this.addChild(bg1, 2);
        
        // preload a random background above the start screen
        int nIndex = ((int)(Math.random()*mnBGImage_Num))%mnBGImage_Num +1;
        String str2 = String.format("gfx/back%d.png", nIndex);
        bg2 = CCSprite.sprite(str2);
     
        bg2.setScaleX(scaleX);
        bg2.setScaleY(scaleY);
        // Placed one screen above bg1 (1.5 windowH centre), matching bg2_offset = windowH from
        // init_value.
        bg2.setPosition(windowW/2, windowH*1.5f);
        this.addChild(bg2, 2);
        
       	// obstacles for the preloaded background
       	mnBGIndex2 = nIndex;
       	// Actors for bg2 are created now, placed from 2 * windowH downward, so they are in
       	// position when it scrolls into view.
       	add_actor(mnBGIndex2);
    }
    
    // Ready - Go timer
    public void ReadyGoStep(float delta) { 
		// While paused the callback keeps firing but does nothing, so the intro resumes where it
		// stopped.
		if(!gamePause) {
  
			switch (mnGameState) {
			case 0: 
				ready.setVisible(true);		
				// Called every 0.2 s, adding a tenth of full scale each time, so from half scale
				// the image reaches full scale after about five ticks and is then swapped for the
				// go image.
				ready.setScaleX(ready.getScaleX() + scaleX * 0.1f);
				ready.setScaleY(ready.getScaleY() + scaleY * 0.1f);
				if (ready.getScaleX() >= scaleX) {
					this.removeChild(ready, true);	
					ready = CCSprite.sprite("gfx/go.png");
		            ready.setScaleX(scaleX/2);
		            ready.setScaleY(scaleY/2);
		            ready.setPosition(windowW/2, windowH/2);
		            ready.setVisible(false);
		            this.addChild(ready, 3);
					mnGameState +=1;
				}	
				break;  	

			// Same growth for the go image; once it reaches full size it is removed and state 2
			// runs on the next tick.
			case 1:
				ready.setVisible(true);
				ready.setScaleX(ready.getScaleX() + scaleX * 0.1f);
				ready.setScaleY(ready.getScaleY() + scaleY * 0.1f);
				if (ready.getScaleX() >= scaleX) {
					this.removeChild(ready, true);	
					mnGameState +=1;
				}	   
				break;
				
			case 2:
				// Unscheduling first makes state 2 run once.
				this.unschedule("ReadyGoStep");
				
				// Replaces the intro boat with the running boat image; boat_left and boat_right
				// are separate sprites and stay hidden.
				this.removeChild(boat, true);
				boat = CCSprite.sprite("gfx/boart.png");
		        boat.setScaleX(scaleX);
		        boat.setScaleY(scaleY);
		        boat.setPosition(windowW/2, BOART_POSY*scaleY);
		        this.addChild(boat, 3);
				
				mfStart = false;	// steering enabled
				// Main loop from here on, until goMenuLayer unschedules it.
				this.schedule("doStep", 0.02f);
				break;
			}
		}
    }
    
	/**
	 * Any touch on the layer sets isBreak, which velocity_change reads each frame.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		isBreak = true;
		return true;
	}
	
	/**
	 * Releasing clears the brake; velocity_change then raises the speed back toward
	 * DEFAULT_VELOCITY.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		isBreak = false;
		return true;
	}
	
	/**
	 * One game frame. Speed and gauges update first so oilScrollUpdate can raise gameOver from
	 * this frame's drain; then everything scrolls at the new speed; last comes either one
	 * explosion frame or the collision checks.
	 */
	public void doStep(float delta) {
		if (!gamePause) {
			// score grows with the current speed
			gameScore += velocity * delta *10	;	
			String scoreString = String.format("%d", gameScore);
	      	lblScore.setString(scoreString);
	      	
			// At 0.25 per frame a full 110 lasts 440 frames, about 8.8 s at the 0.02 s interval.
			oilMass -=0.25f	;	// oil drains every frame; empty oil ends the game
			
			velocity_change();
			
			slowScrollUpdate();
			oilScrollUpdate();
	      	
			moving_background();
			moving_cloud();
			actor_move();

			// gameOver set this frame by oilScrollUpdate or actor_move, or last frame by the
			// background check, starts the explosion here; from then on the background offsets
			// stop moving because collision_background_boat is no longer called.
			if (gameOver) {
				dieBoat();
			} else {
				collision_background_boat();
			}
		}
	}

	/**
	 * Braking lowers speed by 0.25 and spends 2 brake units per frame, clamping both at 0: a full
	 * 110 lasts 55 frames, and 7 drops to 0 in 28. With the brake empty a held touch keeps the
	 * current speed. Released, speed climbs 0.5 per frame, from 0 to 7 in 14 frames.
	 */
	public void velocity_change() {
		if (isBreak) {
			if (slowMass > 0) {
				velocity -= 0.25;
				if (velocity < 0) {
					velocity = 0;
				}
				slowMass -= 2;
				if (slowMass < 0) {
					slowMass = 0;
				}
			}
		} else {
			if (velocity < DEFAULT_VELOCITY) {
				velocity += 0.5;
				if (velocity > DEFAULT_VELOCITY) {
					velocity = DEFAULT_VELOCITY;
				}
			}
		}
	}
	
	/**
	 * Two backgrounds leapfrog. When one scrolls fully below the screen, it is replaced by a new
	 * random image stacked directly on top of the other. That image gets its own actors, a chance
	 * of a cloud, and a fresh obstacle offset. Both backgrounds move every frame.
	 */
	public void moving_background(){
	
		// A background has left when its top edge, centre plus half its scaled height, is at or
		// below 0. Only one of the two can be replaced in a frame.
		if(bg1.getPosition().y + bg1.getContentSize().height/2*scaleY <= 0){	// bg1 left the screen: replace it above bg2
			this.removeChild(bg1, true);
			int nIndex = ((int)(Math.random()*mnBGImage_Num))%mnBGImage_Num +1;
			String str2 =String.format("gfx/back%d.png", nIndex);
			bg1 = CCSprite.sprite(str2);
			bg1.setScaleX(scaleX);
			bg1.setScaleY(scaleY);
			// New centre is the other centre plus half of each scaled height, so the new bottom
			// edge meets the other's top edge with no gap.
			bg1.setPosition(windowW/2, (bg2.getPosition().y + (bg2.getContentSize().height/2 + bg1.getContentSize().height/2)*scaleY));
			this.addChild(bg1, 1);
			
			mnBGIndex1 = nIndex;
			// Actors and a possible cloud for the new image are spawned as soon as it is placed.
			add_actor(mnBGIndex1);
			cloud_add();
			
			// Restarts this background's obstacle offset one screen up; collision_background_boat
			// lowers it by the same per-frame step as the sprite.
			bg1_offset = windowH;
			
		} else if(bg2.getPosition().y + bg2.getContentSize().height/2*scaleY <= 0){
			this.removeChild(bg2, true);
			int nIndex = ((int)(Math.random()*mnBGImage_Num))%mnBGImage_Num +1;
			String str2 =String.format("gfx/back%d.png", nIndex);
			bg2 = CCSprite.sprite(str2);
			bg2.setScaleX(scaleX);
			bg2.setScaleY(scaleY);
			bg2.setPosition(windowW/2, (bg1.getPosition().y + (bg1.getContentSize().height/2+ bg2.getContentSize().height/2)*scaleY));
			
			this.addChild(bg2, 1);
			
			mnBGIndex2 = nIndex;
			add_actor(mnBGIndex2);
			cloud_add();
			bg2_offset = windowH;
			    
		}
		// Both move after any replacement, so a new image also moves on the frame it is created.
		bg1.setPosition(windowW/2, bg1.getPosition().y - velocity*scaleY); 
		bg2.setPosition(windowW/2, bg2.getPosition().y - velocity*scaleY);
   } 
	
    /**
     * Clouds fall three times as fast as the background, 3 * velocity * scaleY per frame, and stop
     * with it when velocity is 0.
     */
    public void moving_cloud(){
    	for (int nIndex=0; nIndex< cloud_array.size(); nIndex++) {
    		CCSprite tmp = cloud_array.get(nIndex);
    		tmp.setPosition(tmp.getPosition().x, tmp.getPosition().y - velocity * 3*scaleY);
	        
    		// Uses the cloud's own scale, twice the layer scale from cloud_add, to find its top
    		// edge.
    		if (tmp.getPosition().y + tmp.getContentSize().height / 2 * tmp.getScaleY() <= 0) {
	    		this.removeChild(tmp, true);
	        
	    		// Post-decrement so the loop increment lands on the element that shifted into the
	    		// removed slot.
	    		cloud_array.remove(nIndex--);
				}
    	}
    }
   
   	/**
   	 * About one call in three adds a cloud: the random value is 0, 1 or 2 and only 1 spawns. x is
   	 * 40..279 design units and y is 1.1 * windowH, just above the screen.
   	 */
   	public void cloud_add() {
		int nRand = (int) (Math.random() * 3) % 3;
		if (nRand != 0) {
			if (nRand == 1) {
				int nX = (int) (Math.random() * 240) % 240;
				CCSprite cloud = CCSprite.sprite("gfx/bugcolud.png");

				cloud.setScaleX(scaleX*2);
			    cloud.setScaleY(scaleY*2);
			    
				cloud.setPosition((nX + 40) * scaleX, 1.1f * windowH);
				this.addChild(cloud, 4);
				cloud_array.add(cloud);
			}
		}
	}

	/**
	 * Moves each actor, wobbles tap actors, then drops it if off screen or handles contact with
	 * the boat. Collected pickups are removed at once; other contact sets gameOver and leaves the
	 * actor in place.
	 */
	public void actor_move() {
		CGRect actor_rect;

		// boat hitbox: 30x66 centered on the boat
		CGRect boart_rect = CGRect.make(boat.getPosition().x - 15 * scaleX, boat.getPosition().y - 33*scaleY, 30*scaleX, 66*scaleY);
	       
		for (int nIndex=0; nIndex<actor_array.size(); nIndex++) {
			Actor actor = actor_array.get(nIndex);
	       
			if (actor.actor_type == 5 || actor.actor_type ==6) {	// enemy boats cross sideways in the lower part of the screen
				if (actor.isLeft) {
					// Above 0.8 * windowH an enemy only scrolls with the background; lower down it
					// moves 3 * DEFAULT_VELOCITY, 21 design units, sideways per frame and falls
					// twice as fast. The sideways step uses DEFAULT_VELOCITY, so braking does not
					// slow it.
					if (actor.actor_sprite.getPosition().y < windowH * 0.8f) 
						actor.actor_sprite.setPosition(
						actor.actor_sprite.getPosition().x + 3 * DEFAULT_VELOCITY * scaleX,
							actor.actor_sprite.getPosition().y - velocity * 2* scaleY);
					else
						actor.actor_sprite.setPosition(
								actor.actor_sprite.getPosition().x,
								actor.actor_sprite.getPosition().y - velocity* scaleY);
				
				} else {
					// Mirror of the left case, moving toward smaller x.
					if (actor.actor_sprite.getPosition().y < windowH * 0.8f) 
						actor.actor_sprite.setPosition(
							actor.actor_sprite.getPosition().x - 3 * DEFAULT_VELOCITY * scaleX,
								actor.actor_sprite.getPosition().y - velocity * 2 * scaleY);
					else
						actor.actor_sprite.setPosition(
							actor.actor_sprite.getPosition().x,
								actor.actor_sprite.getPosition().y - velocity * scaleY);
				}
			} else // other actors scroll with the background
				actor.actor_sprite.setPosition(
						actor.actor_sprite.getPosition().x,
							actor.actor_sprite.getPosition().y - velocity* scaleY);
	      
	      	// mfTap is one field shared by every tap actor, so each tap actor processed in a frame
	      	// advances the same phase; with two taps on screen they take alternate angles.
	      	if(actor.actor_type ==2){	//Tap
	      		if(mfTap==1){	// 1 -> 0 -> 2 -> 1
			      	actor.actor_sprite.setRotation(-1);	
			      	mfTap =0;
	      		}
	      		else if(mfTap ==0){
	      			actor.actor_sprite.setRotation(2);
	      			mfTap =2;
	      		}
	      		else if(mfTap ==2){
	      			actor.actor_sprite.setRotation(-1);
	      			mfTap =1;
	      		}
	      	}
	      
	      	// The hitbox is half the sprite's width and height. For types other than 6 it is
	      	// centred: a 100x40 sprite at (200, 300) with scale 1 gives x 175..225, y 290..310.
	      	// For type 6 it spans x 150..200, the left half.
	      	if (actor.actor_type !=6)
	      		actor_rect = CGRect.make(
	    		  actor.actor_sprite.getPosition().x- (actor.actor_sprite.getContentSize().width/4)*scaleX,
	    		  actor.actor_sprite.getPosition().y- (actor.actor_sprite.getContentSize().height/4)*scaleY,
	    		  (actor.actor_sprite.getContentSize().width/2)*scaleX,
	    		  (actor.actor_sprite.getContentSize().height/2)*scaleY);
	      	else
	      		actor_rect = CGRect.make(
	      			 actor.actor_sprite.getPosition().x- (actor.actor_sprite.getContentSize().width/2)*scaleX,
	    		     actor.actor_sprite.getPosition().y- (actor.actor_sprite.getContentSize().height/4)*scaleY,
	    		     (actor.actor_sprite.getContentSize().width/2)*scaleX,
	    		     (actor.actor_sprite.getContentSize().height/2)*scaleY);
	      		
	      	if(actor.actor_sprite.getPosition().y + actor.actor_sprite.getContentSize().height/2*scaleY <=0) {	// actor scrolled off the bottom
	      		this.removeChild(actor.actor_sprite, true);
	      		// Same post-decrement as in moving_cloud, so no actor is skipped.
	      		actor_array.remove(nIndex--);
	      	}
	      	else if(CGRect.intersects(boart_rect, actor_rect)) { // pickups are collected, anything else sinks the boat
	      		// +10 oil buys 40 frames of drain.
	      		if(actor.actor_type == 3){	// oil
	      			// Overflow is clamped to SLIDER_OIL_LENGTH in oilScrollUpdate on the next
	      			// frame.
	      			oilMass += 10;
	      			global.food_wav.start();
		      		this.removeChild(actor.actor_sprite, true);
		      		actor_array.remove(nIndex--);
	      		}
	      		else if(actor.actor_type == 4){	// slow
	      			// +20 brake buys 10 frames of braking; slowScrollUpdate clamps any overflow to
	      			// SLIDER_SLOW_LENGTH on the next frame.
	      			slowMass += 20;
	      			global.food_wav.start();
		      		this.removeChild(actor.actor_sprite, true);
		      		actor_array.remove(nIndex--);
	      		}else{
	      			// Types 0, 1, 2, 5 and 6 are fatal. The loop keeps going, so a pickup touched
	      			// in the same frame is still collected.
	      			gameOver = true;
	      		}
			}
		}
  	}

	/**
	 * One spawned object: its sprite, a type code 0..6 chosen by init_actor, and for enemy boats
	 * (5 and 6) the side they entered from. Being an inner class, it reads the layer's scale and
	 * window fields directly.
	 */
	public class Actor {
		public CCSprite actor_sprite;
		public int actor_type = 0;
		public boolean isLeft = false;

		/**
		 * Turns one table row into a placed sprite. x and y are design units; y is measured
		 * downward from 2 * windowH.
		 */
		public void init_actor(int nType, float x, float y) {
			// With nType uniform over 0..6, the chance of oil is 1/4 + 1/2 * 1/7 = 9/28, the same
			// for slow, and each other type gets 1/14.
			int n = (int) (Math.random() * 4) % 4;	// 25% slow pickup, 25% oil pickup, otherwise the given type
			if (n == 0) {
				actor_type = 4;// slow
			} else if (n == 1) {
				actor_type = 3;// Oil Good
			} else 				//n==2 or 3
				actor_type = nType;
		
	    	  // The image names set how each code looks; actor_move gives codes 3 and 4 pickup
	    	  // behaviour and codes 5 and 6 sideways motion.
	    	  switch(actor_type){
	    	  	case 0:	actor_sprite = CCSprite.sprite("gfx/amsho1.png");	break;
				case 1: actor_sprite = CCSprite.sprite("gfx/redamsho.png");	break;
				
				case 2:	actor_sprite = CCSprite.sprite("gfx/tap.png");				break;
				case 3: actor_sprite = CCSprite.sprite("gfx/oilgas.png");			break;
				case 4: actor_sprite = CCSprite.sprite("gfx/slow.png");				break;
					
				case 5:	actor_sprite = CCSprite.sprite("gfx/enermy_boart1.png");	break;
				case 6: actor_sprite = CCSprite.sprite("gfx/enermy_boart2.png");	break;
	    	  }
	       
			 if (actor_type ==5 || actor_type ==6) {	// enemy boats enter from a random side
				 // 0 or 1 with equal chance; 0 enters from the left.
				 int nLeft = (int) (Math.random() * 2) % 2;
				 
				 if (nLeft < 1) {
					 isLeft = true;
					 actor_sprite.setScaleX(scaleX);
					 actor_sprite.setScaleY(scaleY);
					 // Starts 70 design units left of x 0 and is turned 180 degrees; the
					 // right-hand start is at x 390.
					 actor_sprite.setPosition(-70 * scaleX, (windowH*2 - scaleY*y));
					 actor_sprite.setRotation(180);
				 } else {
					 isLeft = false;
					 actor_sprite.setScaleX(scaleX);
					 actor_sprite.setScaleY(scaleY);
					 actor_sprite.setPosition(390 * scaleX, (windowH*2 - scaleY*y));
				 }
			 } else {
				 actor_sprite.setScaleX(scaleX);
				 actor_sprite.setScaleY(scaleY);
				 // Rows below 160 move right by half the unscaled image width, others move left:
				 // with a 40-wide image, x 30 becomes 50 and x 300 becomes 280.
				 x = (x < 160) ? (x + actor_sprite.getContentSize().width / 2) : (x - actor_sprite.getContentSize().width / 2);
				 actor_sprite.setPosition(x * scaleX, (windowH*2 - scaleY*y));
			 }
	   }
	}
	
	/**
	 * Creates one actor per {x, y} row of global.BODY_BACKn and stops at the first row whose x is
	 * 0, so each table must end with such a row and no actor can sit at x 0. Index 0 and any index
	 * outside 1..15 add nothing.
	 */
	public void add_actor(int nBGIndex){
		int nType, nIndex=0; 
		switch(nBGIndex){
			case 0: break;// start background has no actors
			case 1:	for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK1[nIndex][0] == 0) break;
				// Uniform over 0..6; init_actor may replace it with a pickup.
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK1[nIndex][0], global.BODY_BACK1[nIndex][1]);
				// z 2 keeps actors below the boat and clouds.
				this.addChild(actor.actor_sprite, 2);
			 	actor_array.add(actor);
			}	break;
			// Cases 2 to 15 repeat case 1, each with its own table.
			case 2: for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK2[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK2[nIndex][0], global.BODY_BACK2[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;	
			case 3: for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK3[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK3[nIndex][0], global.BODY_BACK3[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;	
			case 4: for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK4[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK4[nIndex][0], global.BODY_BACK4[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;
			case 5: for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK5[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK5[nIndex][0], global.BODY_BACK5[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;	 
			case 6:	for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK6[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK6[nIndex][0], global.BODY_BACK6[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;	 
			case 7: for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK7[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK7[nIndex][0], global.BODY_BACK7[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;
			case 8: for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK8[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK8[nIndex][0], global.BODY_BACK8[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;
			case 9: for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK9[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK9[nIndex][0], global.BODY_BACK9[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;
			case 10: for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK10[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK10[nIndex][0], global.BODY_BACK10[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;
			case 11: for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK11[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK11[nIndex][0], global.BODY_BACK11[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;
			case 12:for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK12[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK12[nIndex][0], global.BODY_BACK12[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;
			case 13: for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK13[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK13[nIndex][0], global.BODY_BACK13[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;
			case 14:	for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK14[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK14[nIndex][0], global.BODY_BACK14[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;
			case 15:	for(nIndex=0; true; nIndex++){
				if(global.BODY_BACK15[nIndex][0] == 0) break;
				nType = ((int)(Math.random()*7))%7;
				Actor actor = new Actor();
				actor.init_actor(nType, global.BODY_BACK15[nIndex][0], global.BODY_BACK15[nIndex][1]);
				this.addChild(actor.actor_sprite, 2);
				actor_array.add(actor);
			}	break;
		}
	}
	
	/**
	 * Checks each background whose offset has reached the boat, bg1 first. bgRectN tables end at the
	 * first rect with width 0. Each rect's y is shifted by the background's offset, so the tables
	 * are relative to the background's own scroll.
	 */
	public void collision_background_boat(){	// checks the boat against the obstacle rects of the background that reached it
		
     	// The offsets advance here, not in moving_background, so they freeze once gameOver routes
     	// doStep to dieBoat.
     	bg1_offset -= velocity* scaleY;
     	bg2_offset -= velocity* scaleY;
     	
		// The same 30x66 box used for the boat in actor_move.
		CGRect boart_rect = CGRect.make(boat.getPosition().x - 15.0f*scaleX, boat.getPosition().y - 33.0f*scaleY, 30.0f*scaleX, 66.0f*scaleY);
	    CGRect dr;
	    int nIndex = 0;
	    
	    // A background's rects are tested only after its offset drops to the boat's top edge or
	    // below. bg1 is tested first, and both backgrounds can be tested in one frame.
	    if(bg1_offset <= boat.getPosition().y + boat.getContentSize().height/2*scaleY){
	    	switch(mnBGIndex1){
		    	case 0:
		    		for(nIndex=0; true; nIndex++){
		    			// The break inside the loop leaves it at the first hit; the break after
		    			// the loop leaves the switch.
		    			if(global.bgRect0[nIndex].size.width ==0 )  break;
		    			 // The table rect is scaled to screen units and raised by bg1_offset: y 50
		    			 // with scaleY 1 and offset 200 is tested at y 250.
		    			 dr = CGRect.make(global.bgRect0[nIndex].origin.x*scaleX, global.bgRect0[nIndex].origin.y*scaleY + bg1_offset, global.bgRect0[nIndex].size.width*scaleX, global.bgRect0[nIndex].size.height*scaleY);
		    			 if(CGRect.intersects(dr, boart_rect)){
		    				 gameOver = true; break;
		    			 }
		    		}
		    			break;
		    	case 1:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect1[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect1[nIndex].origin.x*scaleX, global.bgRect1[nIndex].origin.y*scaleY + bg1_offset, global.bgRect1[nIndex].size.width*scaleX, global.bgRect1[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 2:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect2[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect2[nIndex].origin.x*scaleX, global.bgRect2[nIndex].origin.y*scaleY + bg1_offset, global.bgRect2[nIndex].size.width*scaleX, global.bgRect2[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 3:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect3[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect3[nIndex].origin.x*scaleX, global.bgRect3[nIndex].origin.y*scaleY + bg1_offset, global.bgRect3[nIndex].size.width*scaleX, global.bgRect3[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break; 
		    	case 4:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect4[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect4[nIndex].origin.x*scaleX, global.bgRect4[nIndex].origin.y*scaleY + bg1_offset, global.bgRect4[nIndex].size.width*scaleX, global.bgRect4[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break; 
		    	case 5:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect5[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect5[nIndex].origin.x*scaleX, global.bgRect5[nIndex].origin.y*scaleY + bg1_offset, global.bgRect5[nIndex].size.width*scaleX, global.bgRect5[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break; 
		    	case 6:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect6[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect6[nIndex].origin.x*scaleX, global.bgRect6[nIndex].origin.y*scaleY + bg1_offset, global.bgRect6[nIndex].size.width*scaleX, global.bgRect6[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 7:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect7[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect7[nIndex].origin.x*scaleX, global.bgRect7[nIndex].origin.y*scaleY + bg1_offset, global.bgRect7[nIndex].size.width*scaleX, global.bgRect7[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 8:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect8[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect8[nIndex].origin.x*scaleX, global.bgRect8[nIndex].origin.y*scaleY + bg1_offset, global.bgRect8[nIndex].size.width*scaleX, global.bgRect8[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 9:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect9[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect9[nIndex].origin.x*scaleX, global.bgRect9[nIndex].origin.y*scaleY + bg1_offset, global.bgRect9[nIndex].size.width*scaleX, global.bgRect9[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 10:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect10[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect10[nIndex].origin.x*scaleX, global.bgRect10[nIndex].origin.y*scaleY + bg1_offset, global.bgRect10[nIndex].size.width*scaleX, global.bgRect10[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 11:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect11[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect11[nIndex].origin.x*scaleX, global.bgRect11[nIndex].origin.y*scaleY + bg1_offset, global.bgRect11[nIndex].size.width*scaleX, global.bgRect11[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 12:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect12[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect12[nIndex].origin.x*scaleX, global.bgRect12[nIndex].origin.y*scaleY + bg1_offset, global.bgRect12[nIndex].size.width*scaleX, global.bgRect12[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 13:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect13[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect13[nIndex].origin.x*scaleX, global.bgRect13[nIndex].origin.y*scaleY + bg1_offset, global.bgRect13[nIndex].size.width*scaleX, global.bgRect13[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 14:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect14[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect14[nIndex].origin.x*scaleX, global.bgRect14[nIndex].origin.y*scaleY + bg1_offset, global.bgRect14[nIndex].size.width*scaleX, global.bgRect14[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    		break;
		    	case 15:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect15[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect15[nIndex].origin.x*scaleX, global.bgRect15[nIndex].origin.y*scaleY + bg1_offset, global.bgRect15[nIndex].size.width*scaleX, global.bgRect15[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
	    	}
	    }
	    // Same test for bg2, using mnBGIndex2 and bg2_offset.
	    if(bg2_offset <= boat.getPosition().y + boat.getContentSize().height/2*scaleY){
	    	switch(mnBGIndex2){
		    	case 0:	
		    		for(nIndex=0; true; nIndex++){
		    			if(global.bgRect0[nIndex].size.width ==0 )  break;
		    			 dr = CGRect.make(global.bgRect0[nIndex].origin.x*scaleX, global.bgRect0[nIndex].origin.y*scaleY + bg2_offset, global.bgRect0[nIndex].size.width*scaleX, global.bgRect0[nIndex].size.height*scaleY);
		    			 if(CGRect.intersects(dr, boart_rect)){
		    				 gameOver = true; break;
		    			 }
		    		}
		    			break;
		    	case 1:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect1[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect1[nIndex].origin.x*scaleX, global.bgRect1[nIndex].origin.y*scaleY + bg2_offset, global.bgRect1[nIndex].size.width*scaleX, global.bgRect1[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 2:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect2[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect2[nIndex].origin.x*scaleX, global.bgRect2[nIndex].origin.y*scaleY + bg2_offset, global.bgRect2[nIndex].size.width*scaleX, global.bgRect2[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 3:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect3[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect3[nIndex].origin.x*scaleX, global.bgRect3[nIndex].origin.y*scaleY + bg2_offset, global.bgRect3[nIndex].size.width*scaleX, global.bgRect3[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break; 
		    	case 4:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect4[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect4[nIndex].origin.x*scaleX, global.bgRect4[nIndex].origin.y*scaleY + bg2_offset, global.bgRect4[nIndex].size.width*scaleX, global.bgRect4[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break; 
		    	case 5:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect5[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect5[nIndex].origin.x*scaleX, global.bgRect5[nIndex].origin.y*scaleY + bg2_offset, global.bgRect5[nIndex].size.width*scaleX, global.bgRect5[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break; 
		    	case 6:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect6[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect6[nIndex].origin.x*scaleX, global.bgRect6[nIndex].origin.y*scaleY + bg2_offset, global.bgRect6[nIndex].size.width*scaleX, global.bgRect6[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 7:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect7[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect7[nIndex].origin.x*scaleX, global.bgRect7[nIndex].origin.y*scaleY + bg2_offset, global.bgRect7[nIndex].size.width*scaleX, global.bgRect7[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 8:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect8[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect8[nIndex].origin.x*scaleX, global.bgRect8[nIndex].origin.y*scaleY + bg2_offset, global.bgRect8[nIndex].size.width*scaleX, global.bgRect8[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 9:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect9[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect9[nIndex].origin.x*scaleX, global.bgRect9[nIndex].origin.y*scaleY + bg2_offset, global.bgRect9[nIndex].size.width*scaleX, global.bgRect9[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 10:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect10[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect10[nIndex].origin.x*scaleX, global.bgRect10[nIndex].origin.y*scaleY + bg2_offset, global.bgRect10[nIndex].size.width*scaleX, global.bgRect10[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 11:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect11[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect11[nIndex].origin.x*scaleX, global.bgRect11[nIndex].origin.y*scaleY + bg2_offset, global.bgRect11[nIndex].size.width*scaleX, global.bgRect11[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 12:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect12[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect12[nIndex].origin.x*scaleX, global.bgRect12[nIndex].origin.y*scaleY + bg2_offset, global.bgRect12[nIndex].size.width*scaleX, global.bgRect12[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 13:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect13[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect13[nIndex].origin.x*scaleX, global.bgRect13[nIndex].origin.y*scaleY + bg2_offset, global.bgRect13[nIndex].size.width*scaleX, global.bgRect13[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
		    	case 14:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect14[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect14[nIndex].origin.x*scaleX, global.bgRect14[nIndex].origin.y*scaleY + bg2_offset, global.bgRect14[nIndex].size.width*scaleX, global.bgRect14[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    		break;
		    	case 15:	
		    		for(nIndex=0; true; nIndex++){
			    		if(global.bgRect15[nIndex].size.width ==0 )  break;
			    		dr = CGRect.make(global.bgRect15[nIndex].origin.x*scaleX, global.bgRect15[nIndex].origin.y*scaleY + bg2_offset, global.bgRect15[nIndex].size.width*scaleX, global.bgRect15[nIndex].size.height*scaleY);
			    		if(CGRect.intersects(dr, boart_rect)){
			    			gameOver = true; break;
			    		}
		    		}
		    			break;
	    	}
	    }
  	}
	
	/**
	 * Called on every doStep tick while gameOver is set: the first tick hides the boat sprites,
	 * plays the sound and shows frame 0; each later tick shows the next frame; the tick after the
	 * last frame removes it and leaves for the menu. With N frames that takes N + 1 ticks.
	 */
	public void dieBoat(){	// stops the boat and plays the explosion frame by frame

		 // Zero speed freezes background, cloud and actor scrolling and stops score growth during
		 // the explosion.
		 velocity = 0;
	     this.stopAllActions();
	   
	    // After the last frame isBoartActive is false, so any later call before the scene change
	    // only runs the two lines above.
	    if(isBoartActive){
	     
	    	//expAnimate 1
	    	if (expAnimate1Num == 0) {
	    		global.explode_wav.start();
	    		
	    		boat.setVisible(false);
	    		boat_left.setVisible(false);
	    		boat_right.setVisible(false);
	    		
	    		explosion1 = CCSprite.sprite(global.IMG_EXPLOSION1[expAnimate1Num]);
	    		explosion1.setScaleX(scaleX);
	    		explosion1.setScaleY(scaleY);
	    		// Steering is blocked once gameOver is set, so the boat's last position is final.
	    		explosion1.setPosition(boat.getPosition().x, boat.getPosition().y);
	    		this.addChild(explosion1, 3);
	    		explosion1.setVisible(true);
	    	} else if (expAnimate1Num < global.IMG_EXPLOSION1.length) {
	    		this.removeChild(explosion1, true);
	    		explosion1 = CCSprite.sprite(global.IMG_EXPLOSION1[expAnimate1Num]);
	    		explosion1.setPosition(boat.getPosition().x, boat.getPosition().y);
	    		explosion1.setScaleX(scaleX);
	    		explosion1.setScaleY(scaleY);	
	    		this.addChild(explosion1, 3);   
	    	} else if (expAnimate1Num == global.IMG_EXPLOSION1.length) {
	    		this.removeChild(explosion1, true);
	    		isBoartActive = false;
	    		goMenuLayer();
	    		return;
	    	}
	    	
	    		// Advances by one per tick, since dieBoat runs once per doStep.
	    		expAnimate1Num++;
	    	}   
	}
	/**
	 * Ends the round: stops doStep, saves the score and replaces the running scene with a new
	 * MenuLayer through a newScene transition of duration 1.
	 */
	public void goMenuLayer(){
		
		gamePause =false;
		expAnimate1Num = 0;
		// Unscheduled before the scene change so no further frame runs on this layer.
		unschedule("doStep");
		
		// Set before MenuLayer is built, so the score is already in global when its constructor
		// runs.
		global.g_nScore = gameScore;
		System.gc();
		CCScene scene = CCScene.node();
		MenuLayer menu = new MenuLayer();
		scene.addChild(menu, 0);
		
		CCDirector.sharedDirector().replaceScene(newScene(1, scene));
	}
	
   /**
    * Clamps oilMass to 0..SLIDER_OIL_LENGTH and redraws the gauge. Dropping below 0 is the
    * out-of-oil end of the game and also zeroes the speed.
    */
   public void oilScrollUpdate(){
	   if (oilMass < 0) {
		   oilMass = 0;
		   velocity = 0;
		   gameOver = true;
	   } else if (oilMass > SLIDER_OIL_LENGTH)
		   oilMass = SLIDER_OIL_LENGTH;     

	 // shrink the gauge and keep it left-aligned
	 float oil_mass_rate = oilMass/SLIDER_OIL_LENGTH;
	 // Scale is full scale times the fill fraction, and the centre moves left by half the lost
	 // length: at oilMass 55 the fraction is 0.5, so the width halves and the centre shifts by 110
	 // * scaleX / 2 * 0.5 = 27.5 * scaleX.
	 oil_state.setScaleX(scaleX * oil_mass_rate);
	 oil_state.setPosition((windowW/2) - ((SLIDER_OIL_LENGTH*scaleX/2) * (1-oil_mass_rate)), OIL_POSY*scaleY);
   }
   
   /**
    * Same clamp and resize for the brake gauge around BREAK_POSX. An empty brake gauge ends
    * nothing; it only stops velocity_change from braking.
    */
   public void slowScrollUpdate(){
	   if(slowMass < 0)
		   slowMass =0;   
	     else if(slowMass > SLIDER_SLOW_LENGTH)
	    	 slowMass = SLIDER_SLOW_LENGTH;
	     
	     float slow_mass_rate = slowMass / SLIDER_SLOW_LENGTH;
	     slow_state.setScaleX(scaleX * slow_mass_rate);
	     // At slowMass 22 the fraction is 0.2, so the centre moves 110 * 0.8 / 2 = 44 design units
	     // left, scaled by scaleX.
	     slow_state.setPosition(BREAK_POSX*scaleX - SLIDER_SLOW_LENGTH*scaleX/2 * (1-slow_mass_rate), BREAK_POSY *scaleY);
   }
   
	/**
	 * Steers only after the intro, while neither paused nor over, and while the boat is active.
	 * The boat moves by -accelX * 6 design units per call, so accelX = -1 moves it 6 * scaleX to
	 * the right.
	 */
	@Override
	public void ccAccelerometerChanged(float accelX, float accelY,float accelZ) {
		if(!mfStart && !gamePause && !gameOver && isBoartActive){
		
			 float f = -accelX * 6.0f*scaleX;
		     boat.setPosition(boat.getPosition().x + f, boat.getPosition().y); 
		     
		     // Keeps the whole boat image on screen: its centre stays at least half its scaled
		     // width from each edge.
		     if(boat.getPosition().x < boat.getContentSize().width/2 * scaleX)
		          boat.setPosition(boat.getContentSize().width/2 * scaleX, boat.getPosition().y);
		     else if(boat.getPosition().x > windowW - (boat.getContentSize().width/2 * scaleX))
		          boat.setPosition(windowW - (boat.getContentSize().width/2 * scaleX), boat.getPosition().y);
		     
		     // The tilt sprites follow the boat so switching images causes no jump.
		     boat_left.setPosition(boat.getPosition());
		     boat_right.setPosition(boat.getPosition());
		     
		     // A dead zone of 0.5 screen units: smaller moves show the straight image.
		     if(f < -0.5f){	// tilting left
		    	 boat.setVisible(false);
		    	 boat_left.setVisible(true);
		    	 boat_right.setVisible(false);
		     } else if(f > 0.5f){	// tilting right
		    	 boat.setVisible(false);
		    	 boat_left.setVisible(false);
		    	 boat_right.setVisible(true);
		     } else {
		    	 boat.setVisible(true);
		    	 boat_left.setVisible(false);
		    	 boat_right.setVisible(false);
		     }
		}
	}
	
    /**
     * Freezes both scheduled steps and steering through gamePause and reveals the resume and
     * restart items; pressing pause while already paused changes nothing.
     */
    public void onPause(Object sender) {    

	       gamePause = true;
	   
	       resume.setVisible(true);
	       resume.setIsEnabled(true);
	       restart.setVisible(true);
	       restart.setIsEnabled(true);   
    }
    
    /**
     * Clears gamePause so the next tick continues from the same state, then hides and disables
     * both items again.
     */
    public void onResume(Object sender) {  
    	  
	     gamePause = false;
	     
	     resume.setVisible(false);
	     resume.setIsEnabled(false);
	     restart.setVisible(false);
	     restart.setIsEnabled(false);
	     
    }

    /**
     * Starts over in a new GameLayer instead of resetting this one; when the director replaces the
     * scene, this layer's onExit clears its lists and children.
     */
    public void onRestart(Object sender) {        
  	  
	     resume.setVisible(false);
	     resume.setIsEnabled(false);
	     restart.setVisible(false);
	     restart.setIsEnabled(false);
	     
	     boat.setPosition(windowW / 2, BOART_POSY * scaleY);   
	
	     CCScene scene = CCScene.node(); 	    	 
	     // The constructor re-reads the scale fields, and its init_value resets the static
	     // tunables that both layers share.
	     GameLayer game = new GameLayer();
	     scene.addChild(game, 0);
	
	     CCDirector.sharedDirector().replaceScene(newScene(1, scene));   
    } 
    
    /**
     * Builds the transition by reflection from global.transitions[1], whatever scene is passed: it
     * looks up a constructor taking (float, the runtime class of s) and calls it with d and s. If
     * the lookup or the call throws, the exception is caught and null is returned.
     */
    static CCTransitionScene newScene(float d, CCScene s) {

        CCTransitionScene scene = null;
        try {               
            Class<?> c = global.transitions[1];
            // Float.TYPE is the primitive float, so the constructor must take float, not Float.
            Constructor<?> ctor = c.getConstructor(Float.TYPE, s.getClass());
            scene = (CCTransitionScene) ctor.newInstance(d, s);
        } catch (Exception e) {}
        return scene;
    }
    
    /**
     * Runs when the layer leaves the stage, for example on scene replacement: it resets the flags,
     * empties the actor and cloud lists, removes and cleans up all children and the layer itself,
     * then lets CCLayer finish its exit.
     */
    @Override
	public void onExit() {

        gamePause = false;    
    	gameOver = false;
        isBreak = false;
        isBoartActive = true;
    	mfTap = 1;
    	expAnimate1Num = 0;
    	
        actor_array.clear();
	            cloud_array.clear();
	      
        removeAllChildren(true);
        removeSelf();		
        System.gc();
        
        // Called last, after every child is gone.
        super.onExit();
	}
}
