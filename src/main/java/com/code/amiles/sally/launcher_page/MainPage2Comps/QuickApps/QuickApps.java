/*
 * A dialog showing a saved set of apps in a three-column grid whose items can be launched,
 * removed, dragged into a new order, or added through the all-apps dialog. The constructor
 * rebuilds the static list from default shared preferences, where it is kept as a JSON array of
 * labels, by matching each label against staticVariablesAllApps.allapps. dismiss writes the list
 * back. While isRemovingMode is set, a tap removes an item instead of launching it. The drag
 * listener records the start position and the latest position, and the drop listener moves the
 * entry in list between them.
 */
package com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage;
import com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps.DynamicGridView.DynamicGridView;
import com.code.amiles.sally.launcher_page.MainPage3Comps.AppModel;
import com.code.amiles.sally.launcher_page.MainPage3Comps.staticVariablesAllApps;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sdsmdg.tastytoast.TastyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuickApps extends Dialog {


    /**
     * Static, and replaced each time a QuickApps is constructed; storeQuickAppList reads it, so at
     * least one dialog must have been built before saving.
     */
    public static ArrayList<AppModel> list;
    /**
     * Static flag. When true, taps remove items instead of launching them. A long press, the
     * remove button and dismiss can all clear it.
     */
    public static boolean isRemovingMode=false;
    private QuickAppAdapter adapter;
    private int height;
    private int width;
    /**
     * Drag start and latest drag positions, written by gridItemDrag and read by gridItemDrop to
     * move the entry in list.
     */
    private int oldPosition;
    private int newPosition;
    private Context context;
    private RelativeLayout wm;
    private RelativeLayout.LayoutParams wmParams;
    private DynamicGridView grid;
    private RelativeLayout.LayoutParams headerParams;
    private RelativeLayout.LayoutParams gridParams;
    private RelativeLayout.LayoutParams addparams;
    private RelativeLayout.LayoutParams removeParams;
    private Typeface custom;
    private TextView Header;
    private ImageButton add;
    private ImageButton remove;
    /**
     * Screen size is read from MainPage's statics, so those must be set before construction.
     */
    public QuickApps(@NonNull Context context, int theme) {
        super(context, theme);
        this.context=context;
        this.width= MainPage.width;
        this.height= MainPage.height;
        // The previous list object is emptied before it is replaced, so any other holder of that
        // same object sees it empty.
        if(list!=null) {
            list.clear();
            list=null;
        }
        list=getQuickAppList(context);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        createScreen();
        setContentView(wm);
    }

    private void createScreen(){
        custom = Typeface.createFromAsset(context.getAssets(),"fonts/neuropol x.ttf");
        // The panel is three quarters of the screen width and two thirds of its height; for
        // example, 1080 by 1920 gives 810 by 1280.
        wmParams=new RelativeLayout.LayoutParams(width*3/4,height*2/3);
        wm=new RelativeLayout(context);
        wm.setLayoutParams(wmParams);
        wm.setBackgroundColor(Color.argb(160, 0, 0, 0));
        Header=new TextView(context);
        Header.setTextColor(HomeActivity.color);
        Header.setTextSize(16);
        Header.setTypeface(custom);
        Header.setText("QUICK APPS");
        // measure(0,0) uses unspecified specs, so the measured size is the text's natural size,
        // which is used below for centring and spacing.
        Header.measure(0,0);
        headerParams=new RelativeLayout.LayoutParams(Header.getMeasuredWidth(),Header.getMeasuredHeight()*2);
        // The left margin is half the panel width minus half the header width, which centres the
        // title.
        headerParams.setMargins((width*3/4/2)-(Header.getMeasuredWidth()/2),Header.getMeasuredHeight()/2,0,0);
        wm.addView(Header,headerParams);
        // Grid height is the panel height minus the header area (twice the text height), the
        // width/10 button row and a width/30 gap; with 1080 by 1920 and a 50 px header that is
        // 1280 - 100 - 36 - 108 = 1036.
        gridParams=new RelativeLayout.LayoutParams(width*3/4,(height*2/3)-(Header.getMeasuredHeight()*2)-(width/30)-(width/10));
        gridParams.setMargins(0,Header.getMeasuredHeight()*2,0,0);
        adapter=new QuickAppAdapter(context,width,height);
        grid=new DynamicGridView(context,null);
        grid.setNumColumns(3);
        grid.setOverScrollMode(DynamicGridView.OVER_SCROLL_NEVER);
        grid.setAdapter(adapter);
        grid.setLayoutParams(gridParams);
        grid.setOnItemLongClickListener(gridItemLongClick);
        grid.setOnItemClickListener(gridItemClick);
        grid.setOnDragListener(gridItemDrag);
        grid.setOnDropListener(gridItemDrop);
        wm.addView(grid);
        // Each button is half the panel wide and width/10 tall and sits at the panel bottom, with
        // add on the left and remove starting at the panel's midpoint; with 1080 by 1920 that is
        // 405 by 108, with its top at 1172.
        addparams=new RelativeLayout.LayoutParams(width*3/4/2,width/10);
        addparams.setMargins(0,(height*2/3)-(width/10),0,0);
        removeParams=new RelativeLayout.LayoutParams(width*3/4/2,width/10);
        removeParams.setMargins(width*3/4/2,(height*2/3)-(width/10),0,0);
        add=new ImageButton(context);
        add.setBackgroundResource(R.drawable.quick_app_add);
        add.setLayoutParams(addparams);
        add.setAlpha(0.75f);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first stores the current list before the all-apps dialog opens.
                dismiss();
                AllAppsList allAppsList=new AllAppsList(context,R.style.CustomDialogAllApp);
                allAppsList.show();
            }
        });
        remove=new ImageButton(context);
        remove.setLayoutParams(removeParams);
        remove.setAlpha(0.75f);
        // Sets the initial remove icon from the static flag, which may still be set from earlier
        // use.
        switchRemove();
        wm.addView(add);
        wm.addView(remove);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles removing mode, leaves drag edit mode, and notifies the adapter so the
                // grid redraws for the new mode.
                if(isRemovingMode)isRemovingMode=false;
                else isRemovingMode=true;
                if(grid.isEditMode())grid.stopEditMode();
                adapter.notifyDataSetChanged();
                switchRemove();
            }
        });
    }
    AdapterView.OnItemClickListener gridItemClick=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes both the adapter and list, so both are trimmed at the same item
            // to keep them aligned.
            if(isRemovingMode){
                adapter.remove(list.get(position));
                list.remove(position);
                adapter.notifyDataSetChanged();
            }
            else {
                AppModel app=(AppModel)adapter.getItem(position);
                // The app's name is passed as the package name that startApplication matches.
                startApplication(app.getName(),app.getActivityName());
                dismiss();
            }
        }
    };
    AdapterView.OnItemLongClickListener gridItemLongClick=new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // A long press always ends removing mode before starting drag edit mode at the pressed
            // item. Returning true consumes the press so no click follows.
            if(isRemovingMode){
                isRemovingMode=false;
                adapter.notifyDataSetChanged();
                switchRemove();
            }
            grid.startEditMode(position);
            return true;
        }
    };
    DynamicGridView.OnDropListener gridItemDrop=new DynamicGridView.OnDropListener() {
        @Override
        public void onActionDrop() {
            // Moves the entry from the drag start to the last reported position; for example,
            // start 0 and last 2 on [A,B,C] removes A to give [B,C], then inserts it at 2 to give
            // [B,C,A].
            if(grid.isEditMode())grid.stopEditMode();
            AppModel app=list.get(oldPosition);
            list.remove(oldPosition);
            list.add(newPosition,app);
        }
    };
    DynamicGridView.OnDragListener gridItemDrag=new DynamicGridView.OnDragListener() {
        @Override
        public void onDragStarted(int position) {
            // Both are set to the start, so a drop without movement reinserts the entry at the
            // same index.
            oldPosition=position;
            newPosition=position;
        }
        @Override
        public void onDragPositionsChanged(int oldPosition, int newposition) {
            newPosition=newposition;
        }
    };
    private void switchRemove(){
        if(isRemovingMode){
            remove.setBackgroundResource(R.drawable.quick_apps_remove_pressed);
        }
        else{
            remove.setBackgroundResource(R.drawable.quick_apps_remove_unpressed);
        }
    }

    /**
     * Clears removing and edit mode and refreshes the grid before closing, then persists the list
     * after super.dismiss.
     */
    @Override
    public void dismiss() {
        if(isRemovingMode) {
            isRemovingMode=false;
            adapter.notifyDataSetChanged();
            switchRemove();
        }
        if(grid.isEditMode())grid.stopEditMode();
        adapter.notifyDataSetChanged();
        super.dismiss();
        storeQuickAppList(context);
    }
    /**
     * Saves only labels, taken from the static QuickApps.list rather than the local of the same
     * name, as a JSON string array under QUICKAPPSLIST. commit writes synchronously.
     */
    public static void storeQuickAppList(Context context){
        ArrayList<String> list=new ArrayList<String>();
        for (int i=0;i<QuickApps.list.size();i++){
            list.add(QuickApps.list.get(i).getLabel());
        }
        SharedPreferences sharedPrefsAll = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor  editorAll=sharedPrefsAll.edit();
        Gson gsonAll = new Gson();
        String json=gsonAll.toJson(list);
        editorAll.putString("QUICKAPPSLIST",json);
        editorAll.commit();
    }
    /**
     * A missing key gives null JSON, which Gson turns into null, so the result is an empty list.
     * Each stored label takes the first app in allapps with an equal label, and setting j to the
     * size ends the inner search. Labels with no match are dropped, stored order is kept, a
     * repeated label yields repeated entries, and a null allapps yields an empty list.
     */
    public static ArrayList<AppModel> getQuickAppList(Context context){
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        final Gson gson = new Gson();
        String json=sharedPrefs.getString("QUICKAPPSLIST",null);
        Type type=new TypeToken<ArrayList<String>>(){}.getType();
        ArrayList<String> list=gson.fromJson(json,type);
        ArrayList<AppModel> returnList;
        if(list==null)return returnList=new ArrayList<AppModel>();
        else{
            returnList=new ArrayList<AppModel>();
            if(staticVariablesAllApps.allapps!=null)
            for(int i=0;i<list.size();i++){
                for(int j=0;j<staticVariablesAllApps.allapps.size();j++){
                    if(list.get(i).contentEquals(staticVariablesAllApps.allapps.get(j).getLabel())){
                        returnList.add(staticVariablesAllApps.allapps.get(j));
                        j=staticVariablesAllApps.allapps.size();
                    }
                }
            }
        }
        return returnList;
    }
    /**
     * Scans all launcher activities for one whose package matches, ignoring case, then launches
     * the given activity name in that package. No match or any exception shows an error toast.
     */
    private void startApplication(String packageName,String activityName){
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(PackageManager.MATCH_DEFAULT_ONLY);
            List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : resolveInfoList){
                if(info.activityInfo.packageName.equalsIgnoreCase(packageName)){
                    launchComponent(info.activityInfo.packageName, activityName);
                    return;
                }
            }
            TastyToast.makeText(context,"App is not installed or is not available!",TastyToast.LENGTH_SHORT,TastyToast.ERROR);
        }
        catch (Exception e){
            TastyToast.makeText(context,"App is not installed or is not available!",TastyToast.LENGTH_SHORT,TastyToast.ERROR);
        }
    }
    /**
     * Builds an explicit launcher intent. FLAG_ACTIVITY_NEW_TASK allows starting from a Context
     * that is not an Activity, and the bundle adds slide animations.
     */
    private void launchComponent(String packageName,String name) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setComponent(new ComponentName(packageName, name));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle= ActivityOptionsCompat.makeCustomAnimation(context, android.R.anim.slide_in_left,
                android.R.anim.slide_out_right).toBundle();
        context.startActivity(i,bundle);
    }

}
