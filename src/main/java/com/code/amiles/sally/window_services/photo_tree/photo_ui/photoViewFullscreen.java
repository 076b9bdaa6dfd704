/*
 * Builds a fullscreen photo viewer entirely in code: a dimmed container holding a blurred
 * background, a ViewPager of photos, a details text panel in the lower third, top and bottom
 * option bars and a back button. createScreen must run first, because most other methods use the
 * views it creates. A tap on a page closes the details panel or hides the bars, and a long tap
 * shows the bars. The details button slides the pager up and starts a 500 ms polling runnable that
 * types out the current photo's metadata. A second handler polls at the same interval and reloads
 * the blurred background whenever the current photo path changes; resume starts it, pause stops
 * it, and destroy tears everything down.
 */
package com.code.amiles.sally.window_services.photo_tree.photo_ui;

import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.photo_tree.photo_ui.all_adapters.photoFullViewAdapter;
import com.dragankrstic.autotypetextview.AutoTypeTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

/**
 * Sizes and positions are all derived from the width and height given to the constructor, so the
 * layout follows whatever dimensions the caller passes.
 */
public class photoViewFullscreen{

    Context context;
    /**
     * Used directly as pixel sizes in every LayoutParams and in the background resize request.
     */
    private int width, height;

    private ViewPager pager;
    private photoFullViewAdapter pagerAdapter;
    private RelativeLayout fullView, textLayout, layoutTop, layoutBottom;
    private RelativeLayout.LayoutParams backParams;
    private SimpleDraweeView background;
    private ScrollView textScroll;
    private AutoTypeTextView info;
    private ImageButton back;
    /**
     * Path last loaded into the blurred background; backRun compares against it to skip reloading
     * the same photo.
     */
    String prevPath;
    /**
     * Path whose details were last typed; details_click resets it to null so the text is typed
     * again even for the same photo.
     */
    String prevPhoto;

    public photoViewFullscreen(Context context, int width, int height){
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /**
     * Needs createScreen to have run, since pager is null before that.
     */
    public void setIndex(int index){pager.setCurrentItem(index);}

    public RelativeLayout getFullView(){
        return fullView;
    }
    public photoFullViewAdapter getPagerAdapter(){ return pagerAdapter;}

    public void createScreen(){

        fullView = new RelativeLayout(context);
        fullView.setBackgroundColor(Color.argb(200,0,0,0));
        fullView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        background = new SimpleDraweeView(context);
        background.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.argb(160,0,0,0)));
        background.getHierarchy().setFailureImage(new ColorDrawable(Color.argb(160,0,0,0)));
        background.getHierarchy().setOverlayImage(new ColorDrawable(Color.argb(100,0,0,0)));
        background.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        textLayout = new RelativeLayout(context);
        // The details panel fills the bottom third: with height 1920 it is 640 px tall and starts
        // 1280 px from the top.
        RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height/3);
        textLayoutParams.setMargins(0, height*2/3, 0, 0);
        textLayout.setLayoutParams(textLayoutParams);

        textScroll = new ScrollView(context);
        textScroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        textScroll.setVerticalScrollBarEnabled(false);


        info = new AutoTypeTextView(context);
        info.setTextColor(Color.WHITE);
        info.setTextSize(10);
        info.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf"));
            // The panel holds a ScrollView, which holds the text, so long details scroll inside
            // the fixed-height panel.
            textLayout.addView(textScroll);
        textScroll.addView(info);

        pager = new ViewPager(context);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pagerAdapter = new photoFullViewAdapter(context, width, height);
        pager.setAdapter(pagerAdapter);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);

        refreshAdapters();

        layoutTop = new RelativeLayout(context);
        layoutBottom = new RelativeLayout(context);

        layoutTop.setBackgroundColor(Color.argb(150,0,0,0));
        layoutBottom.setBackgroundColor(Color.argb(150,0,0,0));

        // Bar height is one button height plus top and bottom margins: with width 1080 that is 108
        // + 72 = 180 px.
        RelativeLayout.LayoutParams layoutTopParams = new RelativeLayout.LayoutParams(width, ((width/10)+(width*2)/30));
        layoutTopParams.setMargins(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutBottomParams = new RelativeLayout.LayoutParams(width, ((width/10)+(width*2)/30));
        // The top margin pushes the bottom bar to the screen edge: 1920 - 180 = 1740 px.
        layoutBottomParams.setMargins(0, height-((width/10)+(width*2)/30), 0, 0);


        // Each button is half the width less two margins (540 - 72 = 468 px with width 1080); the
        // second starts at 540 + 36 = 576 px.
        RelativeLayout.LayoutParams buttonParams1 = new RelativeLayout.LayoutParams((width/2)-(width*2)/30, width/10);
        buttonParams1.setMargins(width/30, width/30, width/30, width/30);
        RelativeLayout.LayoutParams buttonParams2 = new RelativeLayout.LayoutParams((width/2)-(width*2)/30, width/10);
        buttonParams2.setMargins(width/2+(width/30), width/30, width/30, width/30);

        ImageButton share = new ImageButton(context);
        share.setBackgroundResource(R.drawable.photo_share_button);
        ImageButton details = new ImageButton(context);
        details.setBackgroundResource(R.drawable.photo_details_button);

        ImageButton setpicas = new ImageButton(context);
        setpicas.setBackgroundResource(R.drawable.photo_setimageas_button);
        ImageButton setwall = new ImageButton(context);
        setwall.setBackgroundResource(R.drawable.photo_setwallpaper_button);

        share.setOnClickListener(share_click);
        details.setOnClickListener(details_click);

        setpicas.setOnClickListener(setpicas_click);
        setwall.setOnClickListener(setwall_click);

        // The same two LayoutParams objects serve both bars, so top and bottom buttons line up.
        layoutTop.addView(share, buttonParams1);
        layoutTop.addView(details, buttonParams2);

        layoutBottom.addView(setpicas, buttonParams1);
        layoutBottom.addView(setwall, buttonParams2);

        backParams = new RelativeLayout.LayoutParams(width/6, width/6);
        back = new ImageButton(context);
        back.setBackgroundResource(R.drawable.back_button);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the static controller, which must be assigned before the button is
                // pressed.
                staticVariablesPhotoUI.galleryControl.back();
            }
        });
        // Places the button width/30 in from the right edge and just above the 5/6 height line:
        // with 1080x1920 that is x = 864, y = 1564.
        backParams.setMargins(width-(width/6)-(width/30), height/2+(height/3)-(width/30), 0, 0);

        // Add order sets the drawing order: the pager sits above the details panel, so the panel
        // shows only when the pager slides up, and the bars and back button draw above everything.
        fullView.addView(background);
        fullView.addView(textLayout);
        fullView.addView(pager);
        fullView.addView(layoutTop, layoutTopParams);
        fullView.addView(layoutBottom, layoutBottomParams);
        fullView.addView(back);

        // Both overlays start hidden; new views are enabled, so hideOptions passes its check and
        // sets the bars GONE with alpha 0.
        hideInfo();
        hideOptions();

        pagerAdapter.setClickInterface(new PhotoClick() {
            @Override
            public void onClick(){
                 // While details are open, a tap closes the panel and springs the pager back to
                 // its resting position; otherwise it only hides the bars.
                 if(isInfoOpen == true){
                    isInfoOpen = false;
                    hideInfo();
                    pager.animate().translationY(0).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
                }else{
                    hideOptions();
                }
            }

            @Override
            public void onLongClick(){
                // Long taps are ignored while the details panel is open, so the bars never appear
                // over it.
                if(isInfoOpen == false){
                    showOptions();
                }
            }
        });
    }
    /**
     * Stops only the background poller; the details poller keeps running if the panel is open.
     */
    public void pause(){
        backHand.removeCallbacksAndMessages(null);
    }

    public void resume(){
        // Clearing first keeps repeated resume calls from stacking several polling loops.
        backHand.removeCallbacksAndMessages(null);
        backHand.post(backRun);
    }

    /**
     * Returns the screen to its initial state; the zero-duration animation snaps the pager back at
     * once. backHand and backRun are dropped here, so pause and resume cannot be used afterwards.
     */
    public void release(){
        backHand.removeCallbacksAndMessages(null);
        backHand = null;
        backRun = null;
        hideOptions();
        hideInfo();
        isInfoOpen = false;

        pager.animate().translationY(0).setDuration(0).setInterpolator(new OvershootInterpolator()).start();
    }

    /**
     * Only reached through destroy, after release has stopped the background poller.
     */
    private void nullifyObjects(){

        Drawable d = background.getDrawable();
        if (d instanceof BitmapDrawable) {
            BitmapDrawable bmd = (BitmapDrawable) d;
            Bitmap bitmap = bmd.getBitmap();
            bitmap.recycle();
        }
        // The adapter is destroyed while pager and pagerAdapter are still referenced, before they
        // are cleared below.
        pagerAdapter.destroyAdapter();

        if(fullView != null){fullView.removeAllViews();}
        fullView = null;

        if(pager != null){pager.removeAllViews();}
        pager = null;

        if(layoutTop != null){layoutTop.removeAllViews();}
        if(layoutBottom != null){layoutBottom.removeAllViews();}
        fullView = null;
        if(textLayout != null){textLayout.removeAllViews();}
        textLayout = null;
        textScroll = null;
        pager = null;
        pagerAdapter = null;
        info = null;
        background.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        background = null;
        layoutTop = null;
        layoutBottom = null;
        // Stops the details poller, whose runnable reads pager and pagerAdapter, which are now
        // null.
        textHand.removeCallbacksAndMessages(null);
        textHand = null;
        textRunn = null;
    }

    /**
     * No-op before createScreen or after destroy, when the adapter is null.
     */
    public void refreshAdapters(){
        if(pagerAdapter != null){
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * release must come first because it uses pager and the option bars, which nullifyObjects
     * clears.
     */
    public void destroy(){
        release();
        nullifyObjects();
    }

    private void showInfo(){
        // textRunn reposts itself every 500 ms until hideInfo clears the handler.
        textHand.post(textRunn);
        textLayout.animate().alpha(1).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
    }
    private void hideInfo(){
        textHand.removeCallbacksAndMessages(null);
        textLayout.animate().alpha(0).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
    }

    private void showOptions(){
        // The bars' enabled flags record whether options are shown, so repeated long taps do not
        // restart the fade-in.
        if(layoutTop.isEnabled() == false || layoutBottom.isEnabled() == false) {
            layoutTop.setEnabled(true);
            layoutTop.setVisibility(View.VISIBLE);
            layoutBottom.setEnabled(true);
            layoutBottom.setVisibility(View.VISIBLE);
            layoutTop.animate().alpha(1).setDuration(300).start();
            layoutBottom.animate().alpha(1).setDuration(300).start();
        }
    }

    /**
     * Hides at once without a fade; resetting alpha to 0 makes the next showOptions fade in from
     * transparent.
     */
    private void hideOptions(){
        if(layoutTop.isEnabled() == true || layoutBottom.isEnabled() == true){
            layoutTop.setEnabled(false);
            layoutTop.setVisibility(View.GONE);
            layoutBottom.setEnabled(false);
            layoutBottom.setVisibility(View.GONE);
            layoutTop.setAlpha(0);
            layoutBottom.setAlpha(0);
        }
    }

    View.OnClickListener share_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // The photo URI is treated as a filesystem path and wrapped by FileProvider, which
            // throws IllegalArgumentException if the authority or path is not configured for it.
            String path = pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getPhotoUri();
            Uri contentUri = FileProvider.getUriForFile(  context,"com.code.amiles.sally.free.provider", new File(path));
            if(path.endsWith("jpg")){
                sharingIntent.setType("image/jpg");
            }else if(path.endsWith("png")){
                sharingIntent.setType("image/png");
            }else if(path.endsWith("gif")){
                sharingIntent.setType("image/gif");
            }else{
                sharingIntent.setType("image/*");
            }
            sharingIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // On API 21 and below the URI is also attached as ClipData with a read grant so the
            // receiving app can open it.
            if(android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP) {
                sharingIntent.setClipData(ClipData.newRawUri("", contentUri));
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // NEW_TASK is set on both intents because the context is not required to be an
            // Activity.
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(sharingIntent, "Share image using").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

    /**
     * True while the details panel is open; the page click handlers read it to decide what a tap
     * does.
     */
    boolean isInfoOpen = false;
    View.OnClickListener details_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            isInfoOpen = true;
            prevPhoto = null;
            showInfo();
            hideOptions();
            // Slides the pager up by a third of the height (640 px with height 1920), uncovering
            // the details panel beneath it.
            pager.animate().translationY(-height/3).setDuration(300).setInterpolator(new OvershootInterpolator()).start();

        }
    };

    /**
     * Callback handed to the adapter through setClickInterface; createScreen supplies the only
     * implementation shown.
     */
    public interface PhotoClick{
        void onClick();
        void onLongClick();
    }

    View.OnClickListener setpicas_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            String path = pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getPhotoUri();
            Uri myUri = FileProvider.getUriForFile(context, "com.code.amiles.sally.free.provider", new File(path));
            // The chooser target gets read access to the content URI set as the intent's data.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Same suffix rule as sharing; the type is also copied into a "mimeType" extra.
            if(path.endsWith("jpg")){
                intent.setDataAndType(myUri, "image/jpg");
                intent.putExtra("mimeType", "image/jpg");
            }else if(path.endsWith("png")){
                intent.setDataAndType(myUri, "image/png");
                intent.putExtra("mimeType", "image/png");
            }else if(path.endsWith("gif")){
                intent.setDataAndType(myUri, "image/gif");
                intent.putExtra("mimeType", "image/gif");
            }else{
                intent.setDataAndType(myUri, "image/*");
                intent.putExtra("mimeType", "image/*");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "Set image as:").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

    View.OnClickListener setwall_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            File photoFile = new File(pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getPhotoUri());
            try{
                WallpaperManager mWallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
                // The crop intent needs a MediaStore content URI, so getImageContentUri looks up
                // or inserts one for the file.
                Intent intent = new Intent(mWallpaperManager.getCropAndSetWallpaperIntent(getImageContentUri(context, photoFile.getAbsolutePath())));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }catch (IllegalArgumentException e){
                // No crop intent for this uri: set the bitmap directly
                try{
                    // Fallback when no crop intent is available: decode the whole file and set it
                    // directly, reporting success or IOException with a toast.
                    Bitmap bmp = MediaStore.Images.Media.getBitmap(context.getContentResolver(),Uri.fromFile(photoFile));
                    WallpaperManager wp_mgr = WallpaperManager.getInstance(context);
                    wp_mgr.setBitmap(bmp);
                    TastyToast.makeText(context,"Wallpaper set", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();
                }catch (IOException x){
                    TastyToast.makeText(context,"Error setting wallpaper ", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }
        }
    };

    /**
     * A Handler created this way is bound to the looper of the thread that constructs the object.
     */
    Handler textHand = new Handler();
    Runnable textRunn = new Runnable() {
        @Override
        public void run() {
            String path = pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getPhotoUri();
            // Strings are compared by reference, so text is skipped only when the adapter returns
            // the same String object as on the last pass.
            if(prevPhoto != path){
                String date = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(new Date(new File(path).lastModified()));
                // The size string is parsed as a byte count; "3145728" gives 3145728 / 1024 / 1024
                // = 3.0 MB. A non-numeric string makes parseLong throw NumberFormatException.
                float size = Long.parseLong(pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getPhotoSize());
                size = size/1024;
                size = size/1024;
                String text = "Title : "+pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getPhotoName()+
                        "\n\nSize : "+size+"MB"+
                        "\n\nDate : "+date+
                        "\n\nDescription : "+pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getDescription()+
                        "\n\nResolution : "+pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getPhotoWidth()+"x"+pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getPhotoHeight()+
                        "\n\nDirectory : "+pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getAlbumName()+
                        "\n\nStorage Path : "+pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getPhotoUri();
                info.setTypingSpeed(1);
                info.setTextAutoTyping(text);
                prevPhoto = path;
            }
            // Rescheduling every 500 ms lets the details follow swipes while the panel stays open.
            textHand.postDelayed(textRunn, 500);
        }
    };

    Handler backHand = new Handler();
    Runnable backRun = new Runnable() {
        @Override
        public void run() {

            String currPath = pagerAdapter.getCurrentPhoto(pager.getCurrentItem()).getPhotoUri();
            // Same reference comparison as textRunn; a different String object triggers a reload.
            if(prevPath != currPath) {

                Drawable d = background.getDrawable();
                if (d instanceof BitmapDrawable) {
                    BitmapDrawable bmd = (BitmapDrawable) d;
                    Bitmap bitmap = bmd.getBitmap();
                    bitmap.recycle();
                }

                // Decodes at half the screen size (540x960 for 1080x1920), blurs it and caches it
                // in the small image cache.
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(currPath)))
                        .setPostprocessor(new BlurPostprocessor(context, 5, 2))
                        .setResizeOptions(new ResizeOptions(width / 2, height / 2))
                        .setCacheChoice(ImageRequest.CacheChoice.SMALL)
                        .build();

                // Passing the old controller lets Fresco reuse it instead of building a new one.
                PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(background.getController())
                        .build();
                //setting postprocessor and size option
                //downscaled to a desired size before it gets put into the cache
                background.setController(controller);

                prevPath = currPath;
            }
            // Keeps polling every 500 ms so the background tracks swipes until pause or release
            // clears the handler.
            backHand.postDelayed(backRun, 500);
        }
    };

    /**
     * Finds the MediaStore row whose DATA column equals absPath and returns its content URI; if
     * none exists, it inserts a row for that path and returns the insert result, or null for an
     * empty path.
     */
    public static Uri getImageContentUri(Context context, String absPath) {
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                        new String[] { absPath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (absPath.isEmpty()) {
                return null;
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, absPath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

}
