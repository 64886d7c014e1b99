/*
 * A destination search for the widget in which the action-bar home button finishes the activity;
 * other menu items go to the parent class.
 */
package net.brasaro.android.activity.widget;

import com.actionbarsherlock.view.MenuItem;

import net.brasaro.android.activity.DestinationSearchActivity;

public class WidgetDestinationSearchActivity extends DestinationSearchActivity
{
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result;
    	
        switch (item.getItemId()) 
        {
	        case android.R.id.home:
	        	finish();
        		// Returning true consumes the home press, so the parent's home handling never
        		// runs.
        		result = true;
        		break;
	        default:
	        	result = super.onOptionsItemSelected(item);
	    }
        
        return result;
    }
}
