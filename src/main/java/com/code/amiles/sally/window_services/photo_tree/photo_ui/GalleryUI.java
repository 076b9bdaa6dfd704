/*
 * Presents the device's photo albums in one fragment with three screens: a circular cover flow of
 * albums, a grid of one album's photos, and a single-photo view. Each transition first releases
 * the current screen and then displays the next. Release removes the screen, clears its flag and
 * drops its references. Display builds the screen, attaches it to rootLayout and sets its flag in
 * staticVariablesPhotoUI. In the shown transitions this leaves at most one screen flag set. Button
 * taps, grid callbacks and outside gestures all go through the shared galleryControl, which
 * branches on those flags. folderIndex carries the chosen album from screen 1 to screen 2 and
 * back.
 */
package com.code.amiles.sally.window_services.photo_tree.photo_ui;

import android.animation.Animator;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.ControlInterface;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.photo_tree.photo_ui.all_adapters.CoverFlowAdapter;
import com.code.amiles.sally.window_services.photo_tree.staticVariablesScannerAndListsPhotos;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

import java.util.ArrayList;

/**
 * Displays all photo albums from the Circular CoverFlow layout Ui
 * Has 2 other screens that display photos from different granularity
 * Contains the overall Logic of which screen/uis will display when a command is called.
 */

public class GalleryUI extends Fragment{

    /**
     * Context of application.  (Activity Context).
     */
    Context context;

    /**
     * The  width of device screen Unit.
     */
    int width;

    /**
     * THe  height of device screen Unit.
     */
    int height;


    /**
     * Overall user interface holder
     */
    RelativeLayout rootLayout;


    /**
     * Initializes all neccessary UI to be displayed and displays the First Screen UI
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // create builds rootLayout and attaches screen 1, so the view returned here already shows
        // the album cover flow.
        create();
        return rootLayout;
    }

    /**
     * Initializes all neccessary UI to be displayed and displays the First Screen UI
     */
    public void create() {
         context = getActivity();
        // Other window services read this flag. onDestroy clears it together with the three screen
        // flags.
        StaticUIWatcherVariables.isOpenPhotoTree = true;
        rootLayout = new RelativeLayout(context);
         // The size is copied once from MainPage when the fragment is created, and all later
         // layout maths uses these copies.
         width = MainPage.width;
         height = MainPage.height;
        displayScreen1();
        initializeControl();
    }

    /**
     * Will set up all the ControlInterface (Interface that responds to different UI/Ux event from Screen Gesture)
     */
    private void initializeControl() {
        //Initializes all Controller Interface that handles UI/UX event.
        staticVariablesPhotoUI.galleryControl = new ControlInterface() {
            @Override
            public void up() {
                if(staticVariablesPhotoUI.isOpenPhotoScreen1) {
                }
            }

            @Override
            public void down() {
                if(staticVariablesPhotoUI.isOpenPhotoScreen1) {
                }
            }

            @Override
            public void right() {
                // Scrolling is skipped when there are no albums, because coverFlow was then never
                // built. Scrolling by a seventh of the width moves about one cover, for example
                // 1080 / 7 = 154 px. right uses a negative step and left a positive one.
                if(staticVariablesScannerAndListsPhotos.phoneAlbums.size()>0 && coverFlow!=null) {
                    coverFlow.scroll(-width/7);
                }
            }

            @Override
            public void left() {
                if(staticVariablesScannerAndListsPhotos.phoneAlbums.size()>0 && coverFlow!=null) {
                    coverFlow.scroll(width/7);
                }
            }

            @Override
            public void enter() {
                // title is checked because the empty-gallery branch of createScreen1 sets both
                // coverFlow and title to null.
                if(staticVariablesScannerAndListsPhotos.phoneAlbums.size()>0 && coverFlow!=null && title!=null) {
                    title.setVisibility(View.GONE);
                    coverFlow.animate()
                            .alpha(0f)
                            .scaleX(1.5f)
                            .scaleY(1.5f)
                            .setDuration(200)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The scroll position must be read before releaseScreen1,
                                    // because releasing sets coverFlow to null. displayScreen2
                                    // then opens that album.
                                    staticVariablesPhotoUI.folderIndex = coverFlow.getScrollPosition();
                                    releaseScreen1();
                                    displayScreen2();

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                }
            }

            @Override
            public void back() {
                // From screen 1, back leaves the photo viewer and shuts Fresco down.
                // displayScreen1 calls Fresco.initialize again the next time screen 1 is shown.
                if(staticVariablesPhotoUI.isOpenPhotoScreen1) {
                    releaseScreen1();
                    Page2Activity.appLaunchInterface.exitPhoto();
                    Fresco.getImagePipeline().clearCaches();
                    Fresco.shutDown();
                } else {
                    // Screen 2 goes back to screen 1, and screen 3 goes back to screen 2. These
                    // two checks are not exclusive. They cannot both fire because screen 3 is
                    // opened only after screen 2 has been released.
                    if(staticVariablesPhotoUI.isOpenPhotoScreen2) {
                        releaseScreen2();
                        displayScreen1();
                    }
                    if(staticVariablesPhotoUI.isOpenPhotoScreen3) {
                        releaseScreen3();
                        displayScreen2();
                    }
                }
            }

            @Override
            public void resume() {
                // Only screens 2 and 3 hold components with their own resume and pause. Screen 1
                // ignores these calls.
                if(staticVariablesPhotoUI.isOpenPhotoScreen2) {
                    if(fullscreenGrids!=null) {
                        fullscreenGrids.resume();
                    }
                } else if(staticVariablesPhotoUI.isOpenPhotoScreen3) {
                    if(fullscreenView!=null) {
                        fullscreenView.resume();
                    }
                }
            }

            @Override
            public void pause() {
                if(staticVariablesPhotoUI.isOpenPhotoScreen2) {
                    if(fullscreenGrids!=null) {
                        fullscreenGrids.pause();
                    }
                } else if(staticVariablesPhotoUI.isOpenPhotoScreen3){
                    if(fullscreenView!=null) {
                        fullscreenView.pause();
                    }
                }
            }
        };
    }

    /**
     * All release / Clearing of data
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rootLayout check makes this cleanup run only once, even if onDestroy is reached
        // again.
        if(rootLayout!=null) {
            rootLayout=null;
            StaticUIWatcherVariables.isOpenPhotoTree = false;
            staticVariablesPhotoUI.isOpenPhotoScreen1 = false;
            staticVariablesPhotoUI.isOpenPhotoScreen2 = false;
            staticVariablesPhotoUI.isOpenPhotoScreen3 = false;
            // releaseDatas sets the shared album list to null. The next createScreen1 or scan
            // completion creates a new empty list before using it.
            releaseDatas();
            context=null;
        }
    }

    /**
     * Release Data holdes in RAM
     */
    private void releaseDatas() {
        // Each slot is set to null before the list is cleared and the static reference itself is
        // set to null.
        for(int x=0;x<staticVariablesScannerAndListsPhotos.phoneAlbums.size(); x++){
            staticVariablesScannerAndListsPhotos.phoneAlbums.set(x,null);
        }
        staticVariablesScannerAndListsPhotos.phoneAlbums.clear();
        staticVariablesScannerAndListsPhotos.phoneAlbums=null;
    }


    /**
     * Layout that holds the first screen
     */
    LinearLayout screen1Layout;
    RelativeLayout.LayoutParams screen1Params;
    /**
     * Creates the User Interface for the Circular Layout
     */
    private void createScreen1() {
        screen1Layout = new LinearLayout(context);
        screen1Layout.setOrientation(LinearLayout.VERTICAL);
        // Each screen fills the whole device size so it covers rootLayout completely.
        screen1Params=new RelativeLayout.LayoutParams(width,height);

        //Cover Flow Variables
        custom= Typeface.createFromAsset(context.getAssets(),"fonts/neuropol x.ttf");
        mainLayout=new RelativeLayout(context);
        // The album area takes two thirds of the height below a top margin of one twentieth. For a
        // height of 1920 that is 1280 px tall with a 96 px margin.
        mainLayoutParams=new LinearLayout.LayoutParams(width,height*2/3);
        mainLayoutParams.setMargins(0,height/20,0,0);
        // The list may be null after a previous onDestroy, so it is recreated empty, which leads
        // into the no-photos branch below.
        if(staticVariablesScannerAndListsPhotos.phoneAlbums==null){
            staticVariablesScannerAndListsPhotos.phoneAlbums =new ArrayList<>();
        }
        if(staticVariablesScannerAndListsPhotos.phoneAlbums.size()>0) {
            coverFlow = new FeatureCoverFlow(context);
            // Each cover is half the screen width tall and a third of it wide, for example 540 ×
            // 360 px on a 1080 px wide screen.
            coverFlow.setCoverHeight(width / 2);
            coverFlow.setCoverWidth(width / 3);
            coverFlow.setMaxScaleFactor(1.0f);
            coverFlow.setReflectionGap(0);
            coverFlow.setReflectionOpacity(0);
            coverFlow.setRotationTreshold(0.4f);
            coverFlow.setScalingThreshold(0.7f);
            coverFlow.setSpacing(0.4f);

            coverFlowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            coverFlow.setLayoutParams(coverFlowParams);

            //Set the screens to where to get its data
            coverAdapter = new CoverFlowAdapter(context, width, height);
            coverFlow.setAdapter(coverAdapter);

            title = new TextSwitcher(context);
            //Set the factory used to create TextView objects.
            title.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.cover_flow_item_title, null);
                    textView.setTypeface(custom);
                    textView.setGravity(Gravity.CENTER);
                    textView.setSingleLine(true);
                    return textView;
                }
            });

            Animation in = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
            Animation out = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);

            title.setInAnimation(in);
            title.setOutAnimation(out);

            // The title strip is a tenth of the width tall and starts just below mid-screen. For a
            // screen of 1080 × 1920 that is a 108 px strip with a top margin of 960 + 48 = 1008
            // px.
            titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width / 10);
            titleParams.setMargins(0, height / 2 + height / 40, 0, 0);
            title.setLayoutParams(titleParams);

            // Restores the last chosen album, so returning from screen 2 shows the same cover
            // again.
            coverFlow.scrollToPosition(staticVariablesPhotoUI.folderIndex);

            coverFlow.setOnScrollPositionListener(new FeatureCoverFlow.OnScrollPositionListener() {
                @Override
                public void onScrolledToPosition(int position) {
                    // position is used directly as an index into the album list. Any count of 1 or
                    // less, including 0, gets the singular "photo". The count starts with "\n", so
                    // setTitle puts it on its own line under the name.
                    if (staticVariablesScannerAndListsPhotos.phoneAlbums.get(position).getAlbumPhotos().size() > 1) {
                        setTitle(title, "(" + (position + 1) + ") " + staticVariablesScannerAndListsPhotos.phoneAlbums.get(position).getName(), "\n" + staticVariablesScannerAndListsPhotos.phoneAlbums.get(position).getAlbumPhotos().size() + " photos");
                    } else {
                        setTitle(title, "(" + (position + 1) + ") " + staticVariablesScannerAndListsPhotos.phoneAlbums.get(position).getName(), "\n" + staticVariablesScannerAndListsPhotos.phoneAlbums.get(position).getAlbumPhotos().size() + " photo");
                    }
                }

                @Override
                public void onScrolling() {
                    // The title is blanked while the flow moves and refilled in
                    // onScrolledToPosition once it settles.
                    title.setText("");
                }
            });

            coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Map the circular cover flow position back to an album index
                    int n = staticVariablesScannerAndListsPhotos.phoneAlbums.size();
                    // The circular flow can report positions past the last album. A position of n
                    // or more wraps with modulo, so with 5 albums position 7 gives album 2. A
                    // single album always maps to 0.
                    if(n==1) {
                        position = 0;
                    } else {
                        if (position > n - 1) {
                            position = position % n;
                        }
                    }
                    // Unlike enter(), a tap takes its index from the tapped cover rather than from
                    // the scroll position, and stores it before the animation starts.
                    staticVariablesPhotoUI.folderIndex=position;
                    title.setVisibility(View.GONE);
                    coverFlow.animate()
                            .alpha(0f)
                            .scaleX(1.5f)
                            .scaleY(1.5f)
                            .setDuration(200)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    releaseScreen1();
                                    displayScreen2();

                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                }
            });

            mainLayout.addView(coverFlow);
            mainLayout.addView(title);

            //Text Views for Photos
            Header = new TextView(context);
            Header.setText("PHOTOS");
            Header.setTypeface(custom);
            Header.setTextSize(25);
            Header.setTextColor(HomeActivity.color);
            // measure(0, 0) measures with unspecified constraints, so the measured size is the
            // text's natural size, which the margins below depend on.
            Header.measure(0, 0);

            Details = new TextView(context);
            Details.setText(" " + staticVariablesScannerAndListsPhotos.phoneAlbums.size() + " Folders");
            Details.setTextColor(Color.rgb(255, 153, 53));
            Details.setTextSize(10);
            Details.setTypeface(custom);
            Details.measure(0, 0);

            HeaderParam = new RelativeLayout.LayoutParams(Header.getMeasuredWidth(), Header.getMeasuredHeight());
            // The header is placed a quarter of its width left of centre. With width 1080 and a
            // header 200 px wide, the left edge is 540 − 100 − 50 = 390.
            HeaderParam.setMargins(width / 2 - Header.getMeasuredWidth() / 2 - Header.getMeasuredWidth() / 4, Header.getMeasuredHeight(), 0, 0);

            DetailsParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The details text starts where the header ends. In the same example, 540 + 100 − 50 =
            // 590 = 390 + 200. The top margin of 2·headerHeight − detailsHeight lines up the
            // bottoms of the two texts.
            DetailsParam.setMargins(width / 2 + Header.getMeasuredWidth() / 2 - Header.getMeasuredWidth() / 4, Header.getMeasuredHeight() + Header.getMeasuredHeight() - Details.getMeasuredHeight(), 0, 0);

            mainLayout.addView(Header, HeaderParam);
            mainLayout.addView(Details, DetailsParam);

            //Create Control Layout
            controlLayout = new RelativeLayout(context);
            // The button panel is half the width wide and a third tall, for example 540 × 360 px.
            // Its left margin of 270 px centres it. Its top margin of 1920 − (1280 + 96) − 360 =
            // 184 px places its bottom at the bottom of the screen under the album area.
            controlLayoutParam = new LinearLayout.LayoutParams(width * 3 / 6, width * 2 / 6);
            controlLayoutParam.setMargins(width / 6 + width / 12, height - (height * 2 / 3 + height / 20) - width * 2 / 6, 0, 0);
            controlLayoutParam.gravity = Gravity.BOTTOM;
            controlLayout.setLayoutParams(controlLayoutParam);


            left = new ImageButton(context);
            left.setBackgroundResource(R.drawable.left_button);
            // Each button is a sixth of the width square. left, enter and right sit side by side
            // on the top row, and back sits under enter.
            leftParam = new RelativeLayout.LayoutParams(width / 6, width / 6);
            leftParam.setMargins(0, 0, 0, 0);
            left.setLayoutParams(leftParam);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Buttons call the same galleryControl as gestures, so on-screen taps and
                    // outside input follow one code path.
                    if (staticVariablesPhotoUI.galleryControl != null) {
                        staticVariablesPhotoUI.galleryControl.left();
                    }
                }
            });

            enter = new ImageButton(context);
            enter.setBackgroundResource(R.drawable.enter_button);
            enterParam = new RelativeLayout.LayoutParams(width / 6, width / 6);
            enterParam.setMargins(width / 6, 0, 0, 0);
            enter.setLayoutParams(enterParam);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (staticVariablesPhotoUI.galleryControl != null) {
                        staticVariablesPhotoUI.galleryControl.enter();
                    }
                }
            });

            right = new ImageButton(context);
            right.setBackgroundResource(R.drawable.right_button);
            rightParam = new RelativeLayout.LayoutParams(width / 6, width / 6);
            rightParam.setMargins((width * 2) / 6, 0, 0, 0);
            right.setLayoutParams(rightParam);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (staticVariablesPhotoUI.galleryControl != null) {
                        staticVariablesPhotoUI.galleryControl.right();
                    }
                }
            });

            back = new ImageButton(context);
            back.setBackgroundResource(R.drawable.back_button);
            backParam = new RelativeLayout.LayoutParams(width / 6, width / 6);
            backParam.setMargins(width / 6, width / 6, 0, 0);
            back.setLayoutParams(backParam);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (staticVariablesPhotoUI.galleryControl != null) {
                        staticVariablesPhotoUI.galleryControl.back();
                    }
                }
            });
            controlLayout.addView(left);
            controlLayout.addView(enter);
            controlLayout.addView(right);
            controlLayout.addView(back);


            screen1Layout.addView(mainLayout,mainLayoutParams);
            screen1Layout.addView(controlLayout,controlLayoutParam);
        } else {
            // No albums: show the empty-gallery image and play the error sound
            coverFlow=null;
            title=null;

            ImageView noPhotos = new ImageView(context);
            noPhotos.setImageResource(R.drawable.no_photos);
            noPhotos.setScaleType(ImageView.ScaleType.CENTER_CROP);
            noPhotos.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // Only the image area is added in this branch. No on-screen buttons are created, so
            // leaving depends on calls to galleryControl.
            mainLayout.addView(noPhotos);
            noPhotos.setScaleX(2);
            noPhotos.setScaleY(2);
            noPhotos.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(300)
                    .setInterpolator(new AnticipateInterpolator(3.0f))
                    .start();

            MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.error);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player releases itself when the sound finishes, since no field keeps a
                    // reference to it.
                    mp.release();
                }
            });
            mediaPlayer.start();
            screen1Layout.addView(mainLayout,mainLayoutParams);
        }
    }


    /**
     * Will remove all the content of first screen
     */
    private void destroyScreen1() {
        // Children are removed and every reference is set to null so the next createScreen1 builds
        // everything again from scratch.
        if(mainLayout!=null) {
            mainLayout.removeAllViews();
        }
        mainLayout=null;
        mainLayoutParams=null;
        coverFlow=null;
        coverAdapter=null;
        title=null;
        coverFlowParams=null;
        titleParams=null;
        if(screen1Layout!=null) {
            screen1Layout.removeAllViews();
        }
        screen1Layout=null;
        screen1Params=null;
    }


    //Cover Flow
    FeatureCoverFlow coverFlow;
    CoverFlowAdapter coverAdapter;
    TextSwitcher title;

    RelativeLayout.LayoutParams coverFlowParams;
    RelativeLayout.LayoutParams titleParams;
    Typeface custom;
    RelativeLayout mainLayout;
    LinearLayout.LayoutParams mainLayoutParams;
    TextView Header, Details;
    RelativeLayout.LayoutParams HeaderParam, DetailsParam;

    //Control layout
    RelativeLayout controlLayout;
    ImageButton left;
    RelativeLayout.LayoutParams leftParam;

    ImageButton enter;
    RelativeLayout.LayoutParams enterParam;
    ImageButton right;
    RelativeLayout.LayoutParams rightParam;

    ImageButton back;
    RelativeLayout.LayoutParams backParam;

    LinearLayout.LayoutParams controlLayoutParam;

    //2nd Screen
    photoUIFullscreen fullscreenGrids;
    LinearLayout screen2Layout;
    RelativeLayout.LayoutParams screen2Params;
    RelativeLayout secondLayout;

    /**
     * Creates 2nd Screen / Layouts
     */
    private void createScreen2() {
        screen2Layout = new LinearLayout(context);
        screen2Layout.setOrientation(LinearLayout.VERTICAL);
        screen2Params=new RelativeLayout.LayoutParams(width,height);

        // The grid component is sized, built and resumed, and its callbacks are attached, all
        // before its layout is taken and added.
        fullscreenGrids = new photoUIFullscreen(context);
        fullscreenGrids.setParameters(width,height);
        fullscreenGrids.createFullScreenLayout();
        fullscreenGrids.resume();
        setListeners();
        secondLayout = fullscreenGrids.getGridLayout();
        screen2Layout.addView(secondLayout);
    }

    /**
     * Initializes all attributes for the interface that handles UI/UX.
     * Used for 2ns layout
     */
    private void setListeners() {
        fullscreenGrids.setInterface(new activityInterface() {
            @Override
            public void openFullPhoto(int index) {
                // Screen 2 is released before screen 3 is shown, which keeps the screen flags
                // exclusive for back(). The adapter refresh and setIndex must come after
                // displayScreen3, because that call creates fullscreenView.
                releaseScreen2();
                displayScreen3();
                fullscreenView.getPagerAdapter().notifyDataSetChanged();
                fullscreenView.setIndex(index);
            }

            @Override
            public void backClick() {
                // A back tap in the grid goes through the shared controller, so it behaves like
                // the back gesture and returns to screen 1.
                staticVariablesPhotoUI.galleryControl.back();
            }
        });
    }


    /**
     * Removes 2nd Screen / Layout
     */
    private void destroyScreen2(){
        // This assumes screen 2 was created. destroy is called on fullscreenGrids without a null
        // check.
        fullscreenGrids.destroy();
        fullscreenGrids=null;
        if(screen2Layout!=null) {
            screen2Layout.removeAllViews();
        }
        screen2Layout=null;
        screen2Params=null;
        if(screen2Layout!=null) {
            secondLayout = null;
        }
    }


    //3rd screen
    //Screen 3
    photoViewFullscreen fullscreenView;
    RelativeLayout thirdLayout;
    LinearLayout screen3Layout;
    RelativeLayout.LayoutParams screen3Params;

    /**
     * Creates final 3rd screen / layout
     */
    private void createScreen3() {
        screen3Layout = new LinearLayout(context);
        screen3Layout.setOrientation(LinearLayout.VERTICAL);
        screen3Params=new RelativeLayout.LayoutParams(width,height);

        // The single-photo view gets the screen size at construction, unlike the grid component,
        // which receives it through setParameters.
        fullscreenView = new photoViewFullscreen(context, width, height);
        fullscreenView.createScreen();
        fullscreenView.resume();

        thirdLayout = fullscreenView.getFullView();
        screen3Layout.addView(thirdLayout);
    }


    /**
     * Removes 3rd Screen / Layout
     */
    private void destroyScreen3() {
        fullscreenView.destroy();
        fullscreenView=null;
        if(thirdLayout!=null) {
            thirdLayout.removeAllViews();
        }
        if(screen3Layout!=null) {
            screen3Layout.removeAllViews();
        }
        screen3Layout=null;
        screen3Params=null;
        thirdLayout=null;
    }

    /**
     * Will Call The 1st Screen / Layout
     */
    private void displayScreen1() {
        // Fresco is initialized each time screen 1 is shown, because back() on screen 1 shuts
        // Fresco down. Native code is disabled in its pipeline config.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).experiment().setNativeCodeDisabled(true).build());
        createScreen1();
        rootLayout.addView(screen1Layout,screen1Params);
        staticVariablesPhotoUI.isOpenPhotoScreen1 = true;
        // Screen 1 turns full screen off, while screens 2 and 3 turn it on.
        Page2Activity.screenUtil.fullscreenOff();
    }

    /**
     * Will Call The 2nd Screen / Layout
     */
    private void displayScreen2() {
        createScreen2();
        rootLayout.addView(screen2Layout,screen2Params);
        staticVariablesPhotoUI.isOpenPhotoScreen2 = true;
        Page2Activity.screenUtil.fullScreenOn();
    }

    /**
     * Will Call The 3rd Screen / Layout
     */
    private void displayScreen3() {
        createScreen3();
        rootLayout.addView(screen3Layout,screen3Params);
        staticVariablesPhotoUI.isOpenPhotoScreen3 = true;
        Page2Activity.screenUtil.fullScreenOn();

    }


    /**
     * Will remove The 1st Screen / Layout
     */
    private void releaseScreen1() {
        // The screen is detached from rootLayout and its flag cleared before its parts are
        // destroyed and their references dropped.
        rootLayout.removeView(screen1Layout);
        staticVariablesPhotoUI.isOpenPhotoScreen1=false;
        destroyScreen1();


    }

    /**
     * Will remove The 2nd Screen / Layout
     */
    private void releaseScreen2() {
        rootLayout.removeView(screen2Layout);
        staticVariablesPhotoUI.isOpenPhotoScreen2=false;
        destroyScreen2();
    }

    /**
     * Will remove The 3rd Screen / Layout
     */
    private void releaseScreen3() {
        rootLayout.removeView(screen3Layout);
        staticVariablesPhotoUI.isOpenPhotoScreen3=false;
        destroyScreen3();
    }

    /**
     * Title to display in 1st layout
     */
    private void setTitle(TextSwitcher txt, String first, String second){
        SpannableString s1 = new SpannableString(first);
        // The name keeps normal size in white. The photo count is shrunk to 0.75 and drawn in
        // light grey. The two parts are joined by two spaces.
        s1.setSpan(new RelativeSizeSpan(1), 0, first.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s1.setSpan(new ForegroundColorSpan(Color.rgb(255,255,255)), 0, first.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Span to set text color to some RGB value

        SpannableString s2 = new SpannableString(second);
        s2.setSpan(new RelativeSizeSpan(0.75f), 0, second.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s2.setSpan(new ForegroundColorSpan(Color.rgb(198,198,198)), 0, second.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        CharSequence finalText = TextUtils.concat(s1, "  ", s2); //Your Final Text which is being set to the Title Object

        // A null switcher is ignored, so calling this is harmless after the cover flow has been
        // torn down.
        if(txt!=null) {
            txt.setText(finalText);
        }
    }


}
