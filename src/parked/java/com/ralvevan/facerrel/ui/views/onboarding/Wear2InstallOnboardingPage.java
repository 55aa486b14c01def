/*
 * Onboarding page for installing a Wear OS app on connected watches. The back and next buttons
 * navigate through OnboardingNavigationListener. The install button logs an event, fetches the
 * connected nodes through a WearTaskRunner, and for each node broadcasts a remote-intent request
 * to the Wear companion app to open a store page on the watch. The static checkWear2Capable runs a
 * capability check and stores its result in the shared static flag wear2Capable. inflateContent
 * reads that flag to decide whether the page is needed.
 */
package com.ralvevan.facerrel.ui.views.onboarding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.ralvevan.facerrel.R;

import java.util.List;

import org.json.JSONObject;

import unnamed.AnalyticsTracker;
import unnamed.CheckCapabilityTask;
import unnamed.FetchConnectedNodesTask;
import unnamed.OnboardingNavigationListener;
import unnamed.TaskExecutors;
import unnamed.WearTaskRunner;

public class Wear2InstallOnboardingPage extends AbsOnboardingPageView {

    private static final String TAG = Wear2InstallOnboardingPage.class.getSimpleName();


    private final int pageId;

    private View backButton;
    private TextView nextButton;
    private Button installButton;

    /**
     * This flag is shared by every instance and is false until a checkWear2Capable task reports
     * back. It is read and written only through the synchronized static accessors below.
     */
    private static boolean wear2Capable = false;

    /**
     * The context is assigned after super(), so it is still null while the base constructor runs
     * bindViews. The install listener reads it only on click, after construction has finished.
     */
    private final Context context;

    public Wear2InstallOnboardingPage(final Context context, final int pageId) {
        super(context);
        this.context = context;
        this.pageId = pageId;
    }

    @Override
    protected final void bindViews(View rootView) {
        // The next and back buttons use the tizen_install ids, so this page's layout must define
        // views with those ids.
        nextButton = (TextView) rootView.findViewById(R.id.tizen_install_next_button);
        backButton = rootView.findViewById(R.id.tizen_install_back_button);
        installButton = (Button) rootView.findViewById(R.id.install_button);

        OnboardingNavigationListener backButtonListener = new OnboardingNavigationListener(this.getContext(), OnboardingNavigationListener.Direction.BACK);
        OnboardingNavigationListener nextButtonListener = new OnboardingNavigationListener(this.getContext(), OnboardingNavigationListener.Direction.NEXT);

        nextButton.setOnClickListener(nextButtonListener);
        backButton.setOnClickListener(backButtonListener);

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance(getContext()).trackEvent("Clicked Wear 2.0 Install Button", (JSONObject) null);

                new GoogleApiClient.Builder(context)
                        .addApi(Wearable.API)
                        .build();

                if(context != null) {

                    // The node fetch is run through TaskExecutors.getExecutor(). onPostExecute
                    // receives the result as an Object and casts it to a list of nodes.
                    new WearTaskRunner(new FetchConnectedNodesTask(context)) {
                        @Override
                        protected void onPostExecute(final Object result) {
                            super.onPostExecute((List<Node>) result);
                            Context context = getContext();
                            List<Node> nodes = (List<Node>) result;
                            // A null context, a null node list or an empty node list all lead to
                            // the error toast. For example, two connected nodes produce two
                            // broadcasts and two toasts.
                            if (context != null && nodes != null && nodes.size() > 0) {
                                for (Node node : nodes) {
                                    // Open the Play Store page on the watch through a remote intent.
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.BROWSABLE");
                                    intent.setData(Uri.parse("market://details?id=com.example.watchapp"));
                                    Context applicationContext = context.getApplicationContext();
                                    String nodeId = node.getId();
                                    // These checks match the rules for starting a remote activity:
                                    // a VIEW action, a data Uri and the BROWSABLE category. The
                                    // intent built just above sets all three, so none of them
                                    // throws.
                                    if (!"android.intent.action.VIEW".equals(intent.getAction())) {
                                        throw new IllegalArgumentException("Only android.intent.action.VIEW action is currently supported for starting a remote activity");
                                    }
                                    if (intent.getData() == null) {
                                        throw new IllegalArgumentException("Data Uri is required when starting a remote activity");
                                    }
                                    if (intent.getCategories() == null
                                            || !intent.getCategories().contains("android.intent.category.BROWSABLE")) {
                                        throw new IllegalArgumentException("The category android.intent.category.BROWSABLE must be present on the intent");
                                    }
                                    // The request is a broadcast to the Wear companion app's
                                    // package. It carries the wrapped intent and the target node
                                    // id, with a null result receiver.
                                    applicationContext.sendBroadcast(new Intent("com.google.android.wearable.intent.action.REMOTE_INTENT")
                                            .setPackage("com.google.android.wearable.app")
                                            .putExtra("com.google.android.wearable.intent.extra.INTENT", intent)
                                            .putExtra("com.google.android.wearable.intent.extra.NODE_ID", nodeId)
                                            .putExtra("com.google.android.wearable.intent.extra.RESULT_RECEIVER",
                                                    (Parcelable) null));
                                    Toast.makeText(context, "Continue on your watch", Toast.LENGTH_LONG).show();
                                    // This runs inside the loop, once per node, so the label
                                    // changes only when at least one node was found.
                                    nextButton.setText("Next");
                                }
                            } else {
                                Toast.makeText(context, "Uh oh! Can't connect to your watch!", Toast.LENGTH_LONG).show();
                            }
                        }
                    }.executeOnExecutor(TaskExecutors.getExecutor(), new Void[0]);
                }
            }
        });
    }

    @Override
    public int getPageId() {
        return this.pageId;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.onboarding_install_wear2_app;
    }

    /**
     * Returns true whenever the flag is false, including before any capability check has reported.
     */
    public static boolean inflateContent(){
        return !isWear2Capable();
    }

    /**
     * This method returns at once. The flag changes only later, when the task's onPostExecute
     * runs, and the string passed to execute is the argument handed to CheckCapabilityTask.
     */
    public static void checkWear2Capable(Context context) {
        Wear2InstallOnboardingPage.class.getSimpleName();
        CheckCapabilityTask task = new CheckCapabilityTask(context);

        new WearTaskRunner(task) {
            @Override
            protected void onPostExecute(final Object isWear2Capable) {
                super.onPostExecute((Boolean) isWear2Capable);
                // A null result would throw NullPointerException when unboxed here.
                setIsWear2Capable((Boolean) isWear2Capable);
            }
        }.execute(new String[]{"FACER_ANDROID_WEAR_APP"});
    }

    /**
     * The setter is synchronized on the class, like isWear2Capable, so a write made from the task
     * callback is visible to readers on other threads.
     */
    public static synchronized void setIsWear2Capable(boolean isWear2Capable)
    {
        wear2Capable = isWear2Capable;
    }

    private static synchronized boolean isWear2Capable(){
        return wear2Capable;
    }
}
