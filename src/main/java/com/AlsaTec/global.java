/*
 * Holds game-wide static state in one place: screen size values, a loading flag, the score, three
 * sound players, and constant layout tables. Each bgRect table lists background rectangles, and
 * each BODY_BACK table lists x,y float pairs; every one of these tables ends with an all-zero
 * entry after its real rows, so its length is one more than its real entries. The explosion frame
 * paths and the transition list have no access modifier, so only code in package com.AlsaTec can
 * read them, while every other member is public.
 */
package com.AlsaTec;

import android.media.MediaPlayer;

import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCJumpZoomTransition;
import org.cocos2d.transitions.CCMoveInBTransition;
import org.cocos2d.transitions.CCMoveInLTransition;
import org.cocos2d.transitions.CCMoveInRTransition;
import org.cocos2d.transitions.CCMoveInTTransition;
import org.cocos2d.transitions.CCRotoZoomTransition;
import org.cocos2d.transitions.CCShrinkGrowTransition;
import org.cocos2d.transitions.CCSlideInBTransition;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.transitions.CCSlideInTTransition;
import org.cocos2d.types.CGRect;

/**
 * Every member is static, so there is no per-instance state: a value written by one scene is the
 * value the next scene reads, and it lasts as long as the class stays loaded.
 */
public class global {
	/**
	 * The scaled and window sizes start at 0, so code that reads them before they are assigned
	 * gets zero widths and heights.
	 */
	public static float scaled_width = 0;
	public static float scaled_height = 0;
	public static float window_width = 0;
	public static float window_height = 0;

	/**
	 * Starts true when the class is loaded; being public and static, any class can change it.
	 */
	public static boolean loading = true;
	/**
	 * One shared int, so the score carries over between scenes unless some code writes 0 back into
	 * it.
	 */
	public static int g_nScore = 0;
	///////////////////////////////////////////////////////////////////////////////
	// Sound & Transition.....
	public static MediaPlayer food_wav;
	/**
	 * Each sound gets a single MediaPlayer slot; like the food player above, these are null until
	 * assigned, because static object fields default to null.
	 */
	public static MediaPlayer background_wav;
	public static MediaPlayer explode_wav;

	///////////////////////////////////////////////////////////////////////////////
	// BackGround of Game........

	public static CGRect bgRect0[] = new CGRect[] {
		CGRect.make(0,	0, 23, 440),	// m place
		CGRect.make(297,0, 23, 392),	// m place
		CGRect.make(0,	0,  0, 0),
	};
	/**
	 * Each CGRect.make call takes x, y, width and height. For example, casino back starts at
	 * (205,17) and spans 112 by 150, so its far corner is at (317,167).
	 */
	public static CGRect bgRect1[] = new CGRect[] {
			CGRect.make(0,167, 13, 60),	// street1
			CGRect.make(0,229, 40, 48),	// street2
			CGRect.make(0,269,106, 123),	// street3
			CGRect.make(0,392, 49, 40),	// street4
			CGRect.make(0,432, 11, 40),	// street5
			CGRect.make(205,17, 112, 150),	// casino back
			CGRect.make(0,	0,  0, 	0),
	};
	/**
	 * Several rectangles here end exactly at x = 320: street_black is 297 + 23, and palm tree 2 is
	 * 170 + 150.
	 */
	public static CGRect bgRect2[] = new CGRect[] {
			CGRect.make(0,   0, 25, 122),	// sign
			CGRect.make(0,	146, 18, 127),	// stop
			CGRect.make(20, 180, 42, 90),	// warning
			CGRect.make(297,  0, 23, 108),	// street_black
			CGRect.make(256,168,64, 54),	// palm tree 1
			CGRect.make(170,219,150, 97),	// palm tree 2
			CGRect.make(202,316,118, 80),	// palm tree 3
			CGRect.make(235,400, 85, 25),	// wall
			CGRect.make(  0,  0,  0,  0),
	};
	/**
	 * As in the other tables, the zero rectangle comes after the six buildings, so bgRect3.length
	 * is 7.
	 */
	public static CGRect bgRect3[] = new CGRect[] {
			CGRect.make(0, 130, 55,205),	// building 1
			CGRect.make(55,144, 33,121),	// building 2
			CGRect.make(89,163, 25, 65),	// building 3
			CGRect.make(264,132,56, 37),	// building 4
			CGRect.make(234,171,86, 73),	// building 5
			CGRect.make(277,244,43, 102),	// building 6
			CGRect.make(  0,  0, 0, 0),
	};
    /**
     * Building 6 starts at x = 299 with width 27, so its right edge is 326, past the 320 reached
     * by many other rectangles.
     */
    public static CGRect bgRect4[] = new CGRect[] {
            CGRect.make(0, 116, 15,355),	// building 1
            CGRect.make(15,172, 45,271),	// building 2
            CGRect.make(58,208, 35,211),	// building 3
            CGRect.make(92,246, 35, 88),	// building 4
            CGRect.make(266,104,36, 227),	// building 5
            CGRect.make(299,23, 27,346),	// building 6
            CGRect.make(0,0,0,0),
    };
    /**
     * The ground strip runs from y = 4 to y = 480 (4 + 476), which is the tallest extent in these
     * tables.
     */
    public static CGRect bgRect5[] = new CGRect[] {
            CGRect.make(0, 4, 22,476),		// ground
            CGRect.make(23,129, 62, 205),	// fence
            CGRect.make(83,160, 50, 129),	// tree
			CGRect.make(130,186,38, 88),	// tree2
            CGRect.make(0,0, 0, 0),
    };
    public static CGRect bgRect6[] = new CGRect[] {
            CGRect.make(0, 201, 23, 264),	// ground
            CGRect.make(255,277, 46, 95),	// fence
            CGRect.make(299,27, 21, 435),	// tree
            CGRect.make(0,0, 0, 0),
    };
    
    /**
     * Graffiti and garfinti are separate rows with different rectangles, one at x = 30 and one at
     * x = 234.
     */
    public static CGRect bgRect7[] = new CGRect[] {
            CGRect.make(0, 53, 30,214),		// pole
            CGRect.make(30,80, 50, 142),	// graffiti
            CGRect.make(234,239,50, 129),	// garfinti
            CGRect.make(284,204,38, 250),	// lantern
            CGRect.make(0,0, 0, 0),
    };
    
    public static CGRect bgRect8[] = new CGRect[] {
            CGRect.make(0, 10,  35,349),		// lantern
            CGRect.make(30,195, 70, 50),	// telephone
            CGRect.make(32,243, 95,156),	// lamp
            CGRect.make(127,278,37,83),  	// pole
            CGRect.make(0,0, 0, 0),
    };
    /**
     * The castle ends at x = 322 (210 + 112), and pole2 ends at x = 323 (297 + 26).
     */
    public static CGRect bgRect9[] = new CGRect[] {
            CGRect.make(0,  275, 17,174),		// pole
            CGRect.make(162,62,  46, 182),		// light house
            CGRect.make(210,27, 112, 261),		// castle
            CGRect.make(297,312,26, 88),		// pole2
            CGRect.make(0,0,0,0),
    };
    public static CGRect bgRect10[] = new CGRect[] {
            CGRect.make(0, 2, 28,470),		// lantern
            CGRect.make(25,86, 25,175),		// lampop
            CGRect.make(27,298, 20,112),	// police man
            CGRect.make(218,54, 75,90),		// street sign1
            CGRect.make(291,3,29,165),		// street ligth
            CGRect.make(294,232, 26,246),	// tree
            CGRect.make(0,0, 0, 0),
    };
    /**
     * Garbage and draining both start at x = 0 but at different heights, y = 297 and y = 360.
     */
    public static CGRect bgRect11[] = new CGRect[] {
            CGRect.make(0, 14, 25,173),		// pole
            CGRect.make(24,33, 58, 71),		// sign
            CGRect.make(0, 297,46,62),		// garbage
            CGRect.make(0,360,84,120),		// draining
            CGRect.make(228,195,57,96),		// car
            CGRect.make(283,115,37,196),	// pole2
            CGRect.make(0,0,0,0),
    };
    public static CGRect bgRect12[] = new CGRect[] {
            CGRect.make(0, 21, 23,344), 	// traffic man
            CGRect.make(22,124,31,184), 	// firehydrant
            CGRect.make(132, 345, 88,105), 	// hotel
            CGRect.make(0,0,0, 0),
    };
    /**
     * Six real rows come before the zero rectangle; the snow ground row spans y 256 to 429.
     */
    public static CGRect bgRect13[] = new CGRect[] {
            CGRect.make(0, 17, 26,458),		// gaint
            CGRect.make(25,20, 84, 77),		// gaint2
            CGRect.make(24,224,26, 197),	// gaint3
            CGRect.make(200, 256, 118,173),	// snow ground
            CGRect.make(298, 427, 21,50),	// draining
            CGRect.make(269, 6, 49,249),	// cardbox
            CGRect.make(0,0, 0, 0),
    };
    public static CGRect bgRect14[] = new CGRect[] {
            CGRect.make(0, 48, 20,374),		// burg
            CGRect.make(19,157,30, 210),	// post
            CGRect.make(0,0, 0, 	0),
    };
    /**
     * With only two real rows plus the terminator, bgRect15 has the shortest length, tied with
     * bgRect14.
     */
    public static CGRect bgRect15[] = new CGRect[] {
            CGRect.make(  0, 145, 23,201),	// boat
            CGRect.make(299, 153, 22,188),	// draining
            CGRect.make(  0,   0, 0, 0),
    };
    
	///////////////////////////////////////////////////////////////////////////////
    
    public static float BODY_BACK1[][] = new float[][]{ 
		{40,410},{115,320},{140,186},{258,150},{186,21},{0,0}
     };
    /**
     * Each row is {x, y}. Counting the closing {0,0}, BODY_BACK2 has six rows, so its length is 6
     * while it holds five points.
     */
    public static float BODY_BACK2[][] = new float[][]{ 
    	{124,394},{233,342},{173,289},{155,99},{48,40},{0,0}
     };
    /**
     * Only two points come before the terminator, the fewest of any BODY_BACK table, tied with
     * BODY_BACK13.
     */
    public static float BODY_BACK3[][] = new float[][]{ 
    	{165,145},{50,38},{0,0}
     };
    public static float BODY_BACK4[][] = new float[][]{ 
    	{230,442},{111,354},{119,252},{218,46},{0,0}
     };
    public static float BODY_BACK5[][] = new float[][]{ 
    	{83,411},{216,363},{181,195},{259,195},{221,55},{0,0}
     };
    public static float BODY_BACK6[][] = new float[][]{ 
    	{85,424},{218,355},{132,224},{206,116},{60,43},{0,0}
     };
    public static float BODY_BACK7[][] = new float[][]{ 
    	{60,373},{114,219},{233,40},{0,0}
     };
    /**
     * Seven points come before {0,0}, the most of any BODY_BACK table, tied with BODY_BACK14 and
     * BODY_BACK15.
     */
    public static float BODY_BACK8[][] = new float[][]{ 
    	{85,428},{288,333},{139,290},{290,180},{284,77},{179,42},{188,193},{0,0}
     };
    public static float BODY_BACK9[][] = new float[][]{ 
    	{188,446},{33,390},{130,220},{223,62},{75,57},{0,0}
     };
    public static float BODY_BACK10[][] = new float[][]{ 
    	{96,405},{189,297},{81,151},{210,156},{198,46},{0,0}
     };
    public static float BODY_BACK11[][] = new float[][]{ 
    	{153,404},{225,320},{158,188},{265,95},{123,33},{0,0}
     };
    /**
     * The last real point, (22,22), is followed by the {0,0} row, so the final two rows differ.
     */
    public static float BODY_BACK12[][] = new float[][]{ 
    	{74,407},{211,431},{257,360},{301,232},{159,200},{22,22},{0,0}
     };
    public static float BODY_BACK13[][] = new float[][]{ 
    	{169,238},{135,55},{0,0}
     };
    public static float BODY_BACK14[][] = new float[][]{ 
    	{37,425},{184,372},{271,296},{181,237},{227,132},{99,65},{257,55},{0,0}
     };
    
    public static float BODY_BACK15[][] = new float[][]{ 
    	{37,425},{184,372},{271,296},{181,237},{227,132},{99,65},{257,55},{0,0}
     };
    
    ///////////////////////////////////////////////////////////////////////////////
	static String IMG_EXPLOSION1[] = new String[]
    {
		"gfx/explosion1_0.png",		"gfx/explosion1_1.png",		"gfx/explosion1_2.png",
		"gfx/explosion1_3.png",		"gfx/explosion1_4.png",		"gfx/explosion1_5.png",
		"gfx/explosion1_6.png",		"gfx/explosion1_7.png",		"gfx/explosion1_8.png",
		"gfx/explosion1_9.png",		"gfx/explosion1_10.png",	"gfx/explosion1_11.png",
		"gfx/explosion1_12.png",	"gfx/explosion1_13.png",	"gfx/explosion1_14.png",
    };
    /**
     * The transitions are stored as Class objects rather than instances, so using one needs
     * reflection; valid indexes run from 0 to 11, and index 1, for example, gives
     * CCFadeTransition. The explosion list above holds fifteen frame paths whose file numbers 0 to
     * 14 match their array indexes.
     */
    static Class<?> transitions[] = new Class<?>[] {
		CCJumpZoomTransition.class,			CCFadeTransition.class,
		CCShrinkGrowTransition.class,		CCRotoZoomTransition.class,
		CCMoveInLTransition.class,			CCMoveInRTransition.class,
		CCMoveInTTransition.class,			CCMoveInBTransition.class,
		CCSlideInLTransition.class,			CCSlideInRTransition.class,
		CCSlideInTTransition.class,			CCSlideInBTransition.class,
    };

}
