package com.ralvevan.facerrel.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ralvevan.facerrel.App;
import com.ralvevan.facerrel.R;
import com.ralvevan.facerrel.lib.utils.files.LegacyWatchFaceData;
import com.ralvevan.facerrel.ui.adapters.StableArrayAdapter;
import com.ralvevan.facerrel.ui.fragments.AddItemFragment;
import com.ralvevan.facerrel.utils.AnalyticsHelper2;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the layers of a selected watchface, lets the user reorder, rename,
 * duplicate and delete them, and launches the matching editor activity
 * (text, image, shape, dynamic image) for a layer.
 */
public class NewLayerView extends AppActivity
{
    /**
     * The local WatchfaceData representing the contents of the watchface.
     */
    private LegacyWatchFaceData mWatchfaceData;

    /**
     * The ArrayList of JSONObjects that represent the layers.
     */
    private ArrayList<JSONObject> mLayerList = new ArrayList<>();

    /**
     * The adapter that houses all of the layers.
     */
    private StableArrayAdapter mAdapter;

    // We're going to use DragSortListView.
    private DragSortController mController;
    private DragSortListView mDslv;

    // Used to prompt the user through a Dialog when they choose to add a new layer.
    private AddItemFragment newFragment;

    //Whether the layers have been edited
    private static boolean mHasEdited = false;

    /**
     * DropListener used by DragSortListView.
     */
    private final DragSortListView.DropListener mDropListener = new DragSortListView.DropListener()
    {
        @Override
        public void drop(int from, int to)
        {
            // Set even when the item is dropped back where it started, so any drag counts as an
            // edit.
            mHasEdited = true;

            // Remove-then-insert means `to` counts positions after the item is taken out: moving
            // from 1 to 3 in [A,B,C,D] gives [A,C,D,B].
            if (from != to)
            {
                JSONObject item = mAdapter.getItem(from);
                mAdapter.remove(item);
                mAdapter.insert(item, to);
                mHasEdited = true;
            }

            mWatchfaceData.reload();
        }
    };

    /**
     * Drag scroll profile used by DragSortListView.
     */
    private final DragSortListView.DragScrollProfile mDragScrollProfile
            = new DragSortListView.DragScrollProfile()
    {
        @Override
        public float getSpeed(float w, long t)
        {
            // Past 80% of the drag-scroll region the speed jumps to layer count × 1000 (20 layers
            // gives 20000); below that it grows linearly, e.g. w = 0.5 gives 5.
            return w > 0.8f ? mAdapter.getCount() / 0.001f : 10.0f * w;
        }
    };

    //Listener to handle clicking the shape layer dialog option
    private View.OnClickListener mColorClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mLayerList != null)
            {
                //Add a new shape layer to the adapter
                mHasEdited = true;
                // A layer starts with only its "type"; the editor launched below fills in the
                // rest.
                JSONObject newText = new JSONObject();

                try
                {
                    newText.put("type", "shape");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                mAdapter.add(newText);
            }

            //Dismiss the AddItemFragment which we use to add new elements
            newFragment.dismiss();

            //Then, we launch the ShapeEditor
            Intent intent = new Intent(NewLayerView.this, ShapeEditor.class);

            // The new layer was just appended, so size() - 1 is its index. Request code 1 marks a
            // layer added from the dialog.
            intent.putExtra("ID", mAdapter.size() - 1);
            intent.putExtra("wf_id", mWatchfaceData.getID());
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Same flow as the shape listener, but for a text layer.
     */
    private View.OnClickListener mTextClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mLayerList != null)
            {
                //Add a new text layer to the adapter
                mHasEdited = true;
                JSONObject newText = new JSONObject();

                try
                {
                    newText.put("type", "text");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                mAdapter.add(newText);
            }

            //Dismiss the AddItemFragment which we use to add new elements
            newFragment.dismiss();

            //Then, we launch the TextEditor
            Intent intent = new Intent(NewLayerView.this, TextEditorView.class);

            // Index of the text layer appended above.
            intent.putExtra("ID", mAdapter.size() - 1);
            intent.putExtra("wf_id", mWatchfaceData.getID());

            startActivityForResult(intent, 1);
        }
    };

    /**
     * Listener to handle clicking "Image layer" dialog option.
     */
    private View.OnClickListener mBitmapClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mLayerList != null)
            {
                mHasEdited = true;
                JSONObject newImage = new JSONObject();

                try
                {
                    newImage.put("type", "image");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                mAdapter.add(newImage);
            }

            //Dismiss, and prepare to editImage
            newFragment.dismiss();
            Intent intent = new Intent(NewLayerView.this, ImageEditorView.class);

            // Index of the image layer appended above.
            intent.putExtra("ID", mAdapter.size() - 1);
            intent.putExtra("wf_id", mWatchfaceData.getID());
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Listener to handle clicking the dynamic image dialog option.
     */
    private View.OnClickListener mUnifiedImageListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mLayerList != null)
            {
                mHasEdited = true;
                JSONObject newImage = new JSONObject();

                try
                {
                    newImage.put("type", "dynamic_image");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

                mAdapter.add(newImage);
            }

            //Dismiss, and prepare to editImage
            newFragment.dismiss();
            Intent intent = new Intent(NewLayerView.this, UnifiedImageEditorView.class);

            // Index of the dynamic image layer appended above.
            intent.putExtra("ID", mAdapter.size() - 1);
            intent.putExtra("wf_id", mWatchfaceData.getID());
            startActivityForResult(intent, 1);
        }
    };

    /**
     * Listener to handle selection of layer item for editing.
     */
    private AdapterView.OnItemClickListener mListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            try
            {
                // The list position is used directly as the layer index, so list order must match
                // the watchface's layer order.
                String type = mWatchfaceData.getLayerById(position).getString("type");

                //For image editing
                if (type.matches("image"))
                {
                    // Launch ImageEditor for editing selected image
                    Intent intent = new Intent(NewLayerView.this, ImageEditorView.class);
                    // Request codes: 2 for image and dynamic image, 3 for shape, 1 for text.
                    // onActivityResult treats 1, 2 and 3 the same way.
                    intent.putExtra("ID", position);
                    intent.putExtra("wf_id", mWatchfaceData.getID());
                    intent.putExtra("has_edited", mHasEdited);
                    startActivityForResult(intent, 2);
                }
                // Launch UnifiedImageEditor for editing selected unified image.
                else if (type.matches("dynamic_image"))
                {
                    Intent intent = new Intent(NewLayerView.this, UnifiedImageEditorView.class);
                    intent.putExtra("ID", position);
                    intent.putExtra("wf_id", mWatchfaceData.getID());
                    intent.putExtra("has_edited", mHasEdited);
                    startActivityForResult(intent, 2);
                }
                // Launch ShapeEditor for editing selected shape.
                else if (type.matches("shape"))
                {
                    Intent intent = new Intent(NewLayerView.this, ShapeEditor.class);
                    intent.putExtra("ID", position);
                    intent.putExtra("wf_id", mWatchfaceData.getID());
                    intent.putExtra("has_edited", mHasEdited);
                    // An unrecognised type falls through every branch, and no editor is launched.
                    startActivityForResult(intent, 3);
                } else if (type.matches("text"))
                {
                    // Launch TextEditor for editing selected text
                    Intent intent = new Intent(NewLayerView.this, TextEditorView.class);
                    intent.putExtra("ID", position);
                    intent.putExtra("wf_id", mWatchfaceData.getID());
                    intent.putExtra("has_edited", mHasEdited);
                    startActivityForResult(intent, 1);
                }
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    };

    // Position of the layer the bottom sheet acts on, or -1 if none.
    private int layerModifyID = -1;

    /**
     * Listener to handle long-clicking layer from list.
     */
    private AdapterView.OnItemLongClickListener mLongListener =
            new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Returning true consumes the long press, so no item click follows it.
                    showSheetBar(position);
                    return true;
                }
            };

    /**
     * Records which layer the sheet's rename, duplicate and delete actions apply to, then fades
     * the sheet in.
     */
    private void showSheetBar(int id)
    {

        layerModifyID = id;
        final View bottomSheetBG = findViewById(R.id.bottomSheetBG);
        final View bottomSheet = findViewById(R.id.bottomSheet);
        AnimationSet animation = new AnimationSet(true);

        //Fade the sheet in
        animation.setDuration(500);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        animation.addAnimation(fadeIn);

        // Both views must be visible before the fade starts, or the animation plays on hidden
        // views.
        bottomSheetBG.setVisibility(View.VISIBLE);
        bottomSheet.setVisibility(View.VISIBLE);

        // The same AnimationSet drives both views, so the background and the sheet fade together.
        bottomSheet.startAnimation(animation);
        bottomSheetBG.startAnimation(animation);
    }

    private void hideSheetBar()
    {

        // Cleared at once, although the views stay visible until the fade-out ends.
        layerModifyID = -1;
        final View bottomSheetBG = findViewById(R.id.bottomSheetBG);
        final View bottomSheet = findViewById(R.id.bottomSheet);
        AnimationSet animation = new AnimationSet(true);

        //Fade the sheet out, then hide it
        animation.setDuration(500);
        Animation fadeIn = new AlphaAnimation(1f, 0f);
        animation.addAnimation(fadeIn);
        // GONE is applied only when the fade finishes; setting it earlier would cut the animation
        // off.
        animation.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                bottomSheet.setVisibility(View.GONE);
                bottomSheetBG.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        bottomSheet.startAnimation(animation);
        bottomSheetBG.startAnimation(animation);
        mWatchfaceData.reload();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        //Display the FragmentDialog to add a layer
        boolean handled = false;
        if (item.getItemId() == R.id.action_new_item)
        {
            showLayerView();
            handled = true;
        }
        else if(item.getItemId() == android.R.id.home)
        {
            // handled stays false here, so the superclass also receives the home item.
            onBackPressed();
        }

        if (!handled)
        {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }


    /**
     * Writes the adapter's layer order and contents back to the watchface before returning to the
     * caller.
     */
    @Override
    public void onBackPressed()
    {
        //Commit the adapter's current layer order and contents to the watchface JSON
        mWatchfaceData.setWatchFaceJSON(mAdapter.getNewJSON());

        //Return to the caller, reporting whether anything was edited
        Intent returnIntent = new Intent();
        // The flag is static, so it must be read into the result before the reset below. Otherwise
        // the next instance would start with this one's value.
        returnIntent.putExtra("hasEdited", mHasEdited);
        setResult(Activity.RESULT_OK, returnIntent);

        //Reset the edit flag
        mHasEdited = false;
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.layers, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each action has three view ids (row, icon, text), so a tap anywhere on a row triggers it.
     */
    public void sheetClick(View v)
    {

        switch (v.getId())
        {
            case R.id.nameLayer:
            case R.id.nameLayerIcon:
            case R.id.nameLayerText:

                //Mark as edited
                mHasEdited = true;

                // Create an alert
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.layer_title);

                // Set up the input
                final EditText input = new EditText(this);
                try
                {
                    // A layer without a "name" throws here, and the field is left empty.
                    input.setText(mWatchfaceData.getLayerById(layerModifyID).getString("name"));
                } catch (JSONException ignore)
                {
                }

                // Specify the type of input expected
                input.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
                builder.setView(input);

                // Set up the buttons
                builder.setPositiveButton(R.string.okay, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The layer object returned by getLayerById is edited in place, then the
                        // whole array is written back through setWatchFaceJSON.
                        try
                        {
                            // Set the name based on input
                            mWatchfaceData.getLayerById(layerModifyID)
                                    .put("name", input.getText().toString());

                            // Reset the JSON
                            mWatchfaceData.setWatchFaceJSON(mWatchfaceData.getWatchFaceJSON());

                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // Refresh list view and hide.
                        setListAdapter();
                        hideSheetBar();
                    }
                });

                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                        hideSheetBar();
                    }
                });

                // Create dialog
                AlertDialog dialog = builder.create();

                // Add listener & show dialog
                dialog.setOnShowListener(new DialogInterface.OnShowListener()
                {
                    @Override
                    public void onShow(DialogInterface dialog)
                    {
                        //Show the keyboard once the dialog is shown
                        InputMethodManager imm =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is requested only once the dialog is showing, when the
                        // EditText is attached to a window.
                        imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
                dialog.show();

                break;

            case R.id.duplicateLayer:
            case R.id.duplicateLayerIcon:
            case R.id.duplicateLayerText:
                mHasEdited = true;
                // The duplicate goes through the stored data rather than the adapter, so the list
                // is rebuilt from it afterwards.
                mWatchfaceData.duplicateLayer(mWatchfaceData.getLayerById(layerModifyID));
                setListAdapter();
                hideSheetBar();
                break;

            case R.id.deleteLayer:
            case R.id.deleteLayerIcon:
            case R.id.deleteLayerText:
                // Boxing the position picks the remove overload that takes an Integer, not the
                // JSONObject one used in drop.
                mAdapter.remove(Integer.valueOf(layerModifyID));
                mWatchfaceData.reload();
                mHasEdited = true;
                hideSheetBar();
                break;

            default:
                break;
        }
    }

    public void outSheetClick(View v)
    {
        hideSheetBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Sends the screen view once per creation; onResume sends a separate event on every
        // resume.
        Tracker t = getApp().getTracker(App.TrackerName.APP_TRACKER);
        t.setScreenName("Layer View");
        t.send(new HitBuilders.AppViewBuilder().build());

        //Get our newly written watchface associated with this Intent.
        mWatchfaceData = new LegacyWatchFaceData(getIntent().getStringExtra("id"));

        //Setup our FragmentDialog
        newFragment = AddItemFragment.newInstance();

        //Set the title to the watchface's name
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The editing_title string must contain one format placeholder for the watchface name.
        getSupportActionBar().setTitle(String.format(getString(R.string.editing_title),
                mWatchfaceData.getName()));

        //Assign our content view.
        setContentView(R.layout.activity_layer_view);

        // Set our total various components of DragSortListView and listeners
        mDslv = (DragSortListView) findViewById(R.id.list);
        // The controller is both the float view manager and the touch listener, so it decides when
        // a drag starts.
        mController = buildController(mDslv);
        mDslv.setDropListener(mDropListener);
        mDslv.setFloatViewManager(mController);
        mDslv.setOnTouchListener(mController);
        mDslv.setDragEnabled(true);
        mDslv.setDragScrollProfile(mDragScrollProfile);
        mDslv.setOnItemLongClickListener(mLongListener);
        mDslv.setOnItemClickListener(mListener);
        setListAdapter();

        //If we came from create, open the add layer dialog and mark as edited
        if (getIntent().hasExtra("firstLaunch") && !mHasEdited)
        {
            if (getIntent().getBooleanExtra("firstLaunch", false)) //If we started from add
            {
                showLayerView();
                mHasEdited = true;
            }
        }
    }

    private void showLayerView()
    {
        // Any existing "dialog" fragment is removed in the same transaction, so the add dialog is
        // never shown twice.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null)
        {
            ft.remove(prev);
        }

        // On the back stack, so Back dismisses the dialog before leaving the activity.
        ft.addToBackStack(null);
        if (newFragment == null)
        {
            newFragment = AddItemFragment.newInstance();
        }

        newFragment.show(ft, "dialog");
        // The same fragment instance is reused across shows, so its listeners are set again on
        // every show.
        newFragment.setBitmapClickListener(mBitmapClickListener);
        newFragment.setColorClickListener(mColorClickListener);
        newFragment.setTextClickListener(mTextClickListener);
        newFragment.setUnifiedImageClickListener(mUnifiedImageListener);
    }

    /**
     * Used to build the controller for DragSortListView.
     * @param dslv The DragSortListView being used.
     * @return The built DragSortController
     */
    protected DragSortController buildController(DragSortListView dslv)
    {
        DragSortController controller = new DragSortController(dslv);
        // Drags start only from the drag handle view in each row.
        controller.setDragHandleId(R.id.drag_handle);
        // Swipe-to-remove is off; layers are deleted only through the bottom sheet or an editor's
        // delete result.
        controller.setRemoveEnabled(false);
        controller.setSortEnabled(true);
        controller.setDragInitMode(0);

        return controller;
    }


    /**
     * Used to set the correct adapter for DragSortListView after resetting mWatchFaceData.
     */
    protected void setListAdapter()
    {
        //Reload the watchface data from the intent's ID
        mWatchfaceData = new LegacyWatchFaceData(getIntent().getStringExtra("id"));

        List<JSONObject> list = new ArrayList<>();
        JSONArray mTemp = mWatchfaceData.getWatchFaceJSON();

        //Add each element individually to the ArrayList
        if (mTemp != null)
        {
            for (int i = 0; i < mTemp.length(); i++)
            {
                try
                {
                    // Elements that fail to read are skipped, so later layers move up one
                    // position.
                    list.add((JSONObject) mTemp.get(i));
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Construct our adapter for the DragSortListView
        mAdapter = new StableArrayAdapter(this, R.layout.new_layer_view, list);
        mAdapter.setWatchFaceID(mWatchfaceData.getID());
        // The protected state is passed on to the adapter.
        mAdapter.setProtected(mWatchfaceData.isProtected());
        mDslv.setAdapter(mAdapter);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        AnalyticsHelper2.getInstance(this).trackEvent(null, "WatchFace Layer View", null, null);
    }

    /**
     * Used to handle the end of sub-activities (e.g. {@link com.ralvevan.facerrel.ui.activities.ImageEditorView}).
     *
     * @param requestCode Request code that was passed in when creating the intent.
     * @param resultCode  Result code designated by {@link android.app.Activity#setResult(int, android.content.Intent)}
     *                    by the activity that was finishing.
     * @param data        Data that was passed back to this context for any final changes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A result without data, such as a cancelled editor, changes nothing.
        if (data != null)
        {
            //Dismiss the dialog if we need to
            if (newFragment != null)
            {
                try
                {
                    // dismiss() can throw when the fragment is not currently attached; that case
                    // is ignored.
                    newFragment.dismiss();
                } catch (NullPointerException ignore)
                {

                }
            }

            //Take over the editor's edit flag
            if (data.hasExtra("has_edited") && data.getBooleanExtra("has_edited", false))
            {

                // An editor can only raise the flag; a false result never clears an edit made
                // earlier.
                mHasEdited = data.getBooleanExtra("has_edited", false); //Do not change if editor made no change
            }

            //The editor asked for the layer to be deleted
            if (data.hasExtra("func") && data.hasExtra("id"))
            {
                if (data.getStringExtra("func").matches("delete"))
                {
                    // The -1 default is used when the editor sends no usable "id".
                    Integer id = data.getIntExtra("id", -1); //In case someone hasn't passed well
                    mAdapter.remove(id);
                    mWatchfaceData.reload();
                }
            } else if (requestCode == 1 || requestCode == 2 || requestCode == 3) //Returning from an editor
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    Integer id = data.getIntExtra("id", -1); //In case someone hasn't passed well
                    String result = data.getStringExtra("result");
                    try
                    {
                        JSONObject temp = new JSONObject(result);
                        // A result without "id" leaves the adapter entry unchanged.
                        if (temp.has("id"))
                        {
                            mAdapter.set(id, temp);
                        }
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    } finally
                    {
                        // Runs whether or not the result parsed, so the stored data is reloaded on
                        // every editor return.
                        mWatchfaceData.reload();
                    }
                }
            }
        }
    }
}
