/*
 * Keeps a small two-button window floating above other apps through WindowManager, and lets the
 * user press, drag, tuck and re-expand it. Button clicks call ConfigHelper and then schedule a
 * tuck. A long press attaches this service as touch listener, so move events drag the window;
 * release saves the position per orientation and schedules an edge check. Moves and tucks run as
 * helper Runnables posted to one handler, and those helpers share hudParams, containerParams and
 * the expanded flag with this class. On the first creation a tutorial bubble is also shown.
 */
package org.brilatec.powerbutton;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.IOException;

public class ClassicHUD extends Service implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener
{
	private LayoutInflater inflater;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private Vibrator vibrator;
	private Resources resources;
	int screenWidth;
	private int screenHeight;
	View hudView;
	LinearLayout container;
	WindowManager windowManager;
	Button screenOffButton;
	Button powerMenuButton;
	/**
	 * Margins on the button container. A tuck sets one side to minus half the handle width so part
	 * of the HUD hangs past the screen edge; expandFromEdge sets both back to zero.
	 */
	LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	/**
	 * FLAG_NOT_FOCUSABLE keeps key input with other apps, and FLAG_NOT_TOUCH_MODAL passes touches
	 * outside the HUD to the windows beneath. Drag and edge code write x and y here, and they are
	 * saved to prefs.
	 */
	WindowManager.LayoutParams hudParams = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,PixelFormat.TRANSLUCENT);
	/**
	 * True while the full HUD shows. tuckToEdge acts only when it is true and then clears it;
	 * expandFromEdge sets it again.
	 */
	boolean expanded = true;
	private int handleWidth;
	private int handleHeight;
	private EasyTracker tracker;
	
	final View.OnTouchListener touchListener = new HudTouchListener(this);
	/**
	 * Built on the thread that creates the service, so every Runnable posted here runs on that
	 * thread's looper, where the window layout is updated.
	 */
	final Handler handler = new Handler();
	final Runnable checkEdgeRunnable = new HudAnimateToNearestEdgeRunnable(this);
	final Runnable slideRunnable = new HudLayoutRunnable(this); //Used for both individual touch and long press movement events
	/**
	 * Posted after clicks, expands and edge animations; tuckToEdge removes every pending post of
	 * it before deciding.
	 */
	private final Runnable autoSlideRunnable = new HudTuckToEdgeRunnable(this);	
	final Runnable expandRunnable = new HudExpandFromEdgeRunnable(this);
	final Runnable restoreRunnable = new HudEnableTouchRunnable(this);	
	private final Runnable tuckRunnable = new HudDisableTouchRunnable(this);
	/**
	 * Index of the next tutorial text. onCreate shows entry 0 and leaves the index at 1 for the
	 * click listener.
	 */
	int tutorialStep = 0;
	/**
	 * Stays null unless the tutorial is shown, which onDestroy checks before removing it.
	 */
	TextView tutorialView = null;

	
	@Override
    public IBinder onBind(Intent intent) 
	{
        // No binding; the service is driven only by start intents.
        return null;
    }
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		tracker = EasyTracker.getInstance(this);
		// Same preference file that BootReceiver reads; here it also holds the tutorial flag and
		// the saved positions.
		prefs = getSharedPreferences("key_pbsp",MODE_APPEND);
		prefsEditor = prefs.edit();
		resources = getResources();
		// With TOP|LEFT gravity, x and y are offsets from the top-left corner, the same origin as
		// the raw touch coordinates used in onTouch.
		hudParams.gravity = Gravity.TOP|Gravity.LEFT;
		
		//Position of HUD on launch
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// With nothing saved, the HUD starts at 0,0, the top-left corner.
			hudParams.x = prefs.getInt("key_classichud_pos_x_portrait", 0);
			hudParams.y = prefs.getInt("key_classichud_pos_y_portrait", 0);
		}
		else
		{
			hudParams.x = prefs.getInt("key_classichud_pos_x_landscape", 0);
			hudParams.y = prefs.getInt("key_classichud_pos_y_landscape", 0);			
		}
		
		windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		Display screenSize = windowManager.getDefaultDisplay();
		// Read once at creation in portrait order, so later code swaps width and height by
		// orientation instead of re-reading them.
		boolean portrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// Example: a display reporting 1280x720 in landscape gives screenWidth 720 and
		// screenHeight 1280, so landscape code uses screenHeight as the horizontal extent.
		screenWidth = portrait ? screenSize.getWidth() : screenSize.getHeight();
		screenHeight = portrait ? screenSize.getHeight() : screenSize.getWidth();
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		
		//Initialize
		handleWidth = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, resources.getDisplayMetrics()));
		handleHeight = (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, resources.getDisplayMetrics()));
		inflater = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE));
		// Inflated without a parent; its window size and place come from hudParams when it is
		// added.
		hudView = inflater.inflate(R.layout.hud_layout,null);
		container = (LinearLayout)hudView.findViewById(R.id.hud_container);
		screenOffButton = (Button)hudView.findViewById(R.id.hud_screen_off);
		powerMenuButton = (Button)hudView.findViewById(R.id.hud_power_menu);			
		windowManager.addView(hudView, hudParams);

		
		//Event listeners
		screenOffButton.setOnClickListener(this);
		screenOffButton.setOnLongClickListener(this);
		// No touch handling yet, so taps reach the click and long-click listeners; onLongClick
		// attaches drag handling.
		screenOffButton.setOnTouchListener(null);
		powerMenuButton.setOnClickListener(this);
		powerMenuButton.setOnLongClickListener(this);
		powerMenuButton.setOnTouchListener(null);
		hudView.setOnLongClickListener(this);
		hudView.setOnTouchListener(null);
		// The first edge check runs half a second after the HUD appears.
		handler.postDelayed(checkEdgeRunnable, 500);
		
		//Tutorial
		if (!prefs.getBoolean("key_classichudtutorialshown", false))
		{
			// The flag is saved before the bubble is built, so the tutorial shows only on the
			// first creation even if this run is cut short.
			prefsEditor.putBoolean("key_classichudtutorialshown", true).commit();
			
			tutorialView = new TextView(this); 
			tutorialView.setBackgroundResource(R.drawable.tutorial_textview);
			tutorialView.setTextColor(resources.getColor(android.R.color.white));
			tutorialView.setTextSize(16);
			tutorialView.setPadding(12, 12, 12, 12);					
			WindowManager.LayoutParams tutorialParams = new WindowManager.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,PixelFormat.TRANSLUCENT);
			tutorialParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
			
			if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				// Portrait places the bubble four fifths down, e.g. height 1280 gives y 1024.
				// Landscape uses screenWidth as the vertical extent: 720 - 1280/7 = 720 - 182 =
				// 538.
				tutorialParams.y = screenHeight - (screenHeight/5);					
			}
			else
			{
				tutorialParams.y = screenWidth - (screenHeight/7);
			}			
			windowManager.addView(tutorialView, tutorialParams);
			handler.post(slideRunnable);
			
			// Texts shown in order; the first is set here, and HudTutorialClickListener receives
			// the whole array.
			final int[] tutorialSteps = new int[] {R.string.click_me_to_continue,R.string.hud_basics,R.string.hud_movements,R.string.hud_hide_tut,R.string.hud_show_tut,R.string.tut_end};
			tutorialView.setText(tutorialSteps[tutorialStep]);
			tutorialStep++;
			
			//Click Listener
			tutorialView.setOnClickListener(new HudTutorialClickListener(this,tutorialSteps));
		}
	}
	

	//Use long press to move the HUD
	@Override
	public boolean onLongClick(View v) 
	{
		// Attaching this class as touch listener to the window and both buttons starts drag mode.
		// The next release in onTouch detaches it from the buttons again.
		handler.post(expandRunnable);			
		hudView.setOnTouchListener(this);
		screenOffButton.setOnTouchListener(this);
		powerMenuButton.setOnTouchListener(this);			
		return false;
	}
	

	@Override
	public void onClick(View v) 
	{
		// Only the power-menu button uses sendPowerKeyViaDevice. The only other view given this
		// click listener is the screen-off button, which uses sendPowerKeyViaInput.
		if (v.getId() == R.id.hud_power_menu)
		{
			try
			{
				// Vibrates before the call; the analytics event after it is skipped when the call
				// throws.
				vibrator.vibrate(10); 
				ConfigHelper.sendPowerKeyViaDevice(this);
				tracker.send(MapBuilder.createEvent("classic_hud_action","button_press","power_menu",null).build());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		else
		{
			try
			{
				vibrator.vibrate(10); 
				ConfigHelper.sendPowerKeyViaInput(this);
				tracker.send(MapBuilder.createEvent("classic_hud_action","button_press","screen_off",null).build());
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		// Runs whether the call succeeded or threw, so every click schedules this post half a
		// second later.
		handler.postDelayed(autoSlideRunnable, 500);			
	}
	

	@Override
	public int onStartCommand (Intent intent, int flags, int startId)
	{
		super.onStartCommand(intent,flags,startId);
		// With START_STICKY the system may restart the service with a null intent, which the check
		// below allows for.
		int ret = START_STICKY;
		
		if (intent != null && intent.getBooleanExtra("kill_service", false))
		{
			Toast.makeText(this, R.string.cleaning_up, Toast.LENGTH_LONG).show();
			// The stop is posted three seconds later on a new handler. NOT_STICKY means the system
			// will not recreate the service if its process is killed.
			new Handler().postDelayed(new StopHudServiceRunnable(this), 3000);
			ret = START_NOT_STICKY;
		}
		return ret;
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Only schedules an edge check; the per-orientation saved positions are read in onCreate.
		handler.postDelayed(checkEdgeRunnable, 500);
	}
	

	//Methods for moving & animating the HUD
	final void tuckToEdge()
	{
		boolean checkEdge;
		// Cancels pending autoSlideRunnable posts so none fires on top of this check.
		handler.removeCallbacks(autoSlideRunnable);
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// checkEdge is true when x is within 5 px of either side. With a portrait width of
			// 720, x 3 and x 716 count as an edge and x 400 does not; landscape uses screenHeight
			// as the width.
			checkEdge = !((hudParams.x > 5) && (hudParams.x < (screenWidth - 5)));
		}
		
		else
		{
			checkEdge = !((hudParams.x > 5) && (hudParams.x < (screenHeight - 5)));			
		}
		
		// Expanded and at an edge: tuck. Away from an edge: post the edge animation. Already
		// tucked at an edge: nothing.
		if (expanded && checkEdge)
		{
			handler.post(tuckRunnable);

			// The left half tucks off the left edge, e.g. handleWidth 72 gives leftMargin -36.
			// Only one margin is set here, which is why expandFromEdge zeroes both.
			if (hudParams.x <= (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? screenHeight : screenWidth)/2)
			{
				containerParams.leftMargin = -(handleWidth/2);
			}
			
			else
			{
				containerParams.rightMargin = -(handleWidth/2);
			}

			container.setLayoutParams(containerParams);				
			expanded = false;

			//Save position of hud
			if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				prefsEditor.putInt("key_classichud_pos_x_portrait", hudParams.x);
				prefsEditor.putInt("key_classichud_pos_y_portrait", hudParams.y);
				prefsEditor.commit();
			}

			else
			{
				prefsEditor.putInt("key_classichud_pos_x_landscape", hudParams.x);
				prefsEditor.putInt("key_classichud_pos_y_landscape", hudParams.y); 
				prefsEditor.commit();
			}
		}
		else if (!checkEdge)
		{
			handler.post(checkEdgeRunnable);
		}
	}
	
	
	final void expandFromEdge()
	{
		// Both margins are cleared because a tuck sets only the side it used.
		handler.post(restoreRunnable);
		containerParams.leftMargin = 0;
		containerParams.rightMargin = 0;
		container.setLayoutParams(containerParams);	
		expanded = true;
		// Schedules autoSlideRunnable five seconds out; a tuckToEdge run before then removes it.
		handler.postDelayed(autoSlideRunnable, 5000);
	}
	

	final void animateToNearestEdge()
	{
		// Copies x before the loops overwrite hudParams.x.
		float hudPos = hudParams.x;
		int screenDimension;
		
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			screenDimension = screenHeight;
		}
		else
		{
			screenDimension = screenWidth;
		}

		// The loops move hudParams.x in 2 px steps and stop at the last step before the edge. From
		// 101 on the left half it ends at 1; from 600 with a 720 px width it ends at 718. Both end
		// values lie inside tuckToEdge's 5 px edge band. At x 2 or less the left loop does not run
		// and x stays as it is.
		if(hudPos <= screenDimension/2)
		{
			for (int pos = (int)hudPos - 2; pos > 0; pos -= 2)
			{
				hudParams.x = pos;
				handler.postDelayed(slideRunnable, 10);
			}							
		}
		
		else if(hudPos > screenDimension/2)
		{
			for (int pos = (int)hudPos + 2; pos < screenDimension; pos += 2)
			{
				hudParams.x = pos;
				handler.postDelayed(slideRunnable, 10);	
			}					
		}
		// A tuck check follows one second later.
		handler.postDelayed(autoSlideRunnable, 1000);
	}
	
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		synchronized(event)
		{		
			//Make the hud body visible when the user touches the handle
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// A touch on the tucked HUD expands it after 100 ms.
				if (!expanded)
				{
					handler.postDelayed(expandRunnable, 100);		
				}
			}
			
			else if (event.getAction() == MotionEvent.ACTION_MOVE)
			{
				float xPos = event.getRawX();
				float yPos = event.getRawY();
				
				// Raw coordinates are screen-absolute, so subtracting half the handle centres the
				// handle under the finger; e.g. rawX 500 with handleWidth 72 gives x 464.
				hudParams.x = (int) (xPos - (handleWidth/2));
				hudParams.y = (int) (yPos - (handleHeight/2));
				
				handler.post(slideRunnable);
			}
			
			else if (event.getAction() == MotionEvent.ACTION_UP)
			{		
				// On release: an edge check after half a second, the buttons back to click
				// handling with any pressed look cleared, and the position saved.
				handler.postDelayed(checkEdgeRunnable, 500);
				screenOffButton.setOnTouchListener(null);
				powerMenuButton.setOnTouchListener(null);
				screenOffButton.setPressed(false);
				powerMenuButton.setPressed(false);

				//Save position of hud
				if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					prefsEditor.putInt("key_classichud_pos_x_portrait", hudParams.x);
					prefsEditor.putInt("key_classichud_pos_y_portrait", hudParams.y);
					prefsEditor.commit();
				}
				else
				{
					prefsEditor.putInt("key_classichud_pos_x_landscape", hudParams.x);
					prefsEditor.putInt("key_classichud_pos_y_landscape", hudParams.y); 
					prefsEditor.commit();
				}
			}
		}
		// Returning true consumes every event while this listener is attached, so a drag does not
		// also fire a click.
		return true; 	
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (hudView != null)
		{
			// Each overlay is removed only if it is currently shown; then both references are
			// dropped.
			if (hudView.isShown())
			{
				windowManager.removeView(hudView);
			}
		}
		if (tutorialView != null)
		{
			if (tutorialView.isShown())
			{
				windowManager.removeView(tutorialView);									
			}
		}
		hudView = null;
		tutorialView = null;
		Toast.makeText(this, R.string.hud_shutdown, Toast.LENGTH_SHORT).show();
	}
}
