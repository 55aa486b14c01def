/*
 * Inflates a fixed layout for a list screen and keeps the view with a fixed id as the data target
 * when that view is a DataFlowTarget of lists. onCreateView is final: it runs createView, records
 * the root view, then calls the base class.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget;

import java.util.List;

public abstract class DataListFragment<T> extends BaseFragment
{
	public View rootView;
	public DataFlowTarget<List<T>> dataTarget;
	
	public DataFlowTarget<List<T>> getDataTarget () { return dataTarget; }
	
	public View createView (LayoutInflater inflater, ViewGroup parent, Bundle state)
	{
		View view = inflater.inflate(R.layout.notification_list_fragment, parent, false);
		synchronized (this)
		{
			View child = view.findViewById(R.id.notification_list);
			@SuppressWarnings("unchecked")
			DataFlowTarget<List<T>> target = null;
			// A missing child or a child of another type leaves the target null, and getDataTarget
			// then returns null.
			if (child != null)
			{
				if (child instanceof DataFlowTarget)
				{
					try
					{ target = (DataFlowTarget<List<T>>)child; }
					catch (ClassCastException ex)
					{
						Log.w(DataListFragment.class.getSimpleName(),
								"Encountered an exception while attempting to find an appropriate DataFlowTarget instance; " +
										"returning null.", ex);
						target = null;
					}
				}
			}
			this.dataTarget = target;
			return view;
		}
	}
	@Override public final View onCreateView (LayoutInflater inflater, ViewGroup parent, Bundle state)
	{
		View view = this.createView(inflater, parent, state);
		synchronized (this)
		{
			this.rootView = view;
		}
		// rootView is already set before the base call, so code run from there can read it.
		super.onCreateView(inflater, parent, state);
		return view;
	}
}
