/*
 * Holds one activity's native size and works out how it is scaled and centred on a screen.
 * fitToScreen sets scaleX, scaleY, translateX and translateY, and getQualityIndex then buckets the
 * resulting scaleX against ScreenConfig.qualityThresholds. Both methods read ScreenConfig statics,
 * so those must be set before either is called.
 */
package com.solsatra.android.launcher;

class ActivityEntry
{
	public String className;    
    public int width;
    public int height;
    public float scaleX = 0.0f;
    public float scaleY = 0.0f;
    public int translateX = 0;
    public int translateY = 0;    

    public ActivityEntry()
    {
    }
    
    public ActivityEntry( String name, int w, int h )
    {    	
        className = name;
        width = w;
        height = h;
    }
    
    public ActivityEntry( String name, int w, int h, int sx, int sy)
    {
        className = name;
        width = w;
        height = h;
        scaleX = sx;
        scaleY = sy;        
    }
    
    public void fitToScreen(int screenW, int screenH, boolean scaleTight)
    {
    	// Rotate screen dims if activity orientation differs from screen orientation
    	if( !( ( (screenW > screenH) && (this.width > this.height) ) || ( (screenW < screenH) && (this.width < this.height) ) ) )
    	{
    		// A square screen or a square activity passes neither test, so the screen dimensions
    		// are always swapped in that case.
    		int temp = screenW;
    		screenW = screenH;
    		screenH = temp;
    	}
    	
    	// An activity larger than the oriented screen returns here and keeps whatever scale and
    	// offsets it already had.
    	if( this.width > screenW || this.height > screenH ) 
	    {
    		return;
    	}
    	if( scaleTight )
    	{
    		// Scale the activity to fill the screen
    		scaleX =  (float)screenW/ (float)this.width;
    	    scaleY = (float)screenH/ (float)this.height;
    	}
    	else 
    	{
    		// Keep the activity's original size
    		scaleX = 1.0f;
			scaleY = 1.0f;
		}
    	
    	// Correct ratio deviations
    	if( Math.abs( scaleX - scaleY) <= ScreenConfig.ratioTolerance ) {}	
    	else if( scaleX > scaleY ) 
    		scaleX = scaleY;			
    	else if( scaleX < scaleY ) 
    		scaleY = scaleX;
    	
    	// Offsets are in unscaled activity pixels. Example: an 800x480 screen with a 480x320
    	// activity and fill scaling gives 1.667 and 1.5, which are reduced to 1.5, so translateX =
    	// (533 - 480) / 2 = 26 and translateY = 0.
    	translateX = (int)(((float)screenW/scaleX-(float)this.width)/2.0f);	
		translateY = (int)(((float)screenH/scaleY-(float)this.height)/2.0f);
		
		String result = "setTo "+className+" W="+this.width+" H="+this.height+" SW="+scaleX+" SH="+scaleY+" TX="+translateX+" TY="+translateY;	
		
    }
            
    /**
     * Treats the part of the scale above 1.0 as a fraction, and bucket i spans the previous to the
     * current threshold divided by 100, with the first match winning. With {0, 25, 50}, a scale of
     * 1.3 gives 2 and exactly 1.0 gives 0. A scale below 1.0 becomes 100, which lies past those
     * ranges and returns the array length.
     */
    public int getQualityIndex() 
    {
    	float index = scaleX;
    	if(  index >= 1.0f )
    		index -= 1.0f;
    	else if ( index < 1.0f )
			index = 100.0f;
    	
    	String result = "QualityScale inscrease "+index;    	
    	
    	for(int i=0; i< ScreenConfig.qualityThresholds.length; i++)
    	{
    		if (index >=  (i==0 ? 0.0f: ScreenConfig.qualityThresholds[i-1]/100.0f) && 
    				index <= (ScreenConfig.qualityThresholds[i]/100.0f) )
    		{
    			result = "Quality"+className+" Quality="+i;	    	
    			return i;
    		}
    	}
    	result = "Center"+ className+" center" ;
    	return ScreenConfig.qualityThresholds.length;
    }
}
