package com.code.amiles.sally.launcher_page.viewpager.WeatherWidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.sdsmdg.tastytoast.TastyToast;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * WeatherWidget class is the UI main container.
 * an android based weather application widget class
 */
public class WeatherWidget {

    /** this object is used for updating data of the weather and changing the city where the weather should be updated */
    public static setCity setCity;
    /** handler used for posting UI updates from the fetch thread */
    Handler handler = new Handler();

    /** Application's main context*/
    private Context context;

    /** variable used for counting how many times the application has tried to get a proper response from the Weather API */
    private int counter;

    /** width of the window, used for each views's measurements */
    private int width;

    /** height of the application, used for each view's measurements */
    private int height;

    private RelativeLayout mainLayout;

    private RelativeLayout.LayoutParams mainLayoutParams;

    private Typeface custom;


    private ImageView weatherIcon;

    private RelativeLayout.LayoutParams weatherIconParams;

    private TextView temperature;

    private RelativeLayout.LayoutParams temperatureParams;


    private TextView city;

    private RelativeLayout.LayoutParams cityParams;

    private TextView details;

    private RelativeLayout.LayoutParams detailsParams;

    private TextView updateInfo;

    private RelativeLayout.LayoutParams updateInfoParams;

    /**
     * public constructor of the class.
     */
    public WeatherWidget(Context context,int width, int height){
        this.context = context;
        this.width = width;
        this.height = height;

        /** creates and modifies the creation of mainLayout*/
        create();

        /** initializes public interfaces used for updating the city's name or updating the weather data*/
        initializeInterface();

    }

    private void initializeInterface(){
        // Each constructed widget replaces this static handle, so calls through
        // WeatherWidget.setCity reach only the most recently built widget.
        setCity  = new setCity() {
            @Override
            public void setCity(String city) {
                updateWeatherData(city);
            }

            @Override
            public void updateData() {
                if(mainLayout != null){
                    updateWeatherData(getCity());
                }
            }
        };
    }


    /**
     * Method for getting main layout object of weather widget
     * @return mainLayout Published object of the class
     */
    public RelativeLayout getMainLayout(){
        return mainLayout;
    }

    /** creates the main layout and the subcomponents of the weather widget */
    private void create(){
        mainLayout = new RelativeLayout(context);
        // The widget is a third of the width tall, e.g. width 1080 gives a 1080x360 box.
        mainLayoutParams = new RelativeLayout.LayoutParams(width, width / 3);

        // The top margin puts the widget's bottom edge width/6 above the window bottom, e.g. 1920
        // - 360 - 180 = 1380 for a 1080x1920 window.
        mainLayoutParams.setMargins(0,height - width / 3 - width / 6 ,0,0);

        mainLayout.setLayoutParams(mainLayoutParams);
        /** creates and modifies the subcomponents of main layout*/
        createComponents();
    }

    /** creates and modifies the subcomponents of main layout*/
    private void createComponents(){
        /** Using custom font style */
        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        /** image view of weather icon */
        weatherIcon = new ImageView(context);
        // The icon is a square a quarter of the width wide, e.g. 270x270 for width 1080.
        weatherIconParams = new RelativeLayout.LayoutParams(width/4, width/4);
        weatherIcon.setLayoutParams(weatherIconParams);

        /** text view of the weather temperature*/
        temperature = new TextView(context);

        temperature.setTextColor(HomeActivity.color);
        temperature.setTypeface(custom);
        temperature.setTextSize(28);
        // The placeholder text gives measure(0,0) a one-line height for the margin below. Alpha 0
        // keeps it hidden until the first fetch result sets alpha to 1.
        temperature.setText("10.00");
        temperature.setAlpha(0f);
        temperature.setLines(1);
        // Unspecified measure specs give the natural size. This call must come after the text,
        // size, typeface and line count are set, or the measured height will not match.
        temperature.measure(0,0);
        temperature.setShadowLayer(2.0f, 0.f, 0.f, Color.BLACK);

        temperatureParams = new RelativeLayout.LayoutParams(width - width/4, width/6);
        // The left margin clears the icon plus a width/30 gap (270 + 36 = 306 for width 1080). The
        // top margin puts the text's bottom at width/6, just above the city line at width/6 +
        // width/60.
        temperatureParams.setMargins(width/4 + width/30 ,width/6 - temperature.getMeasuredHeight(),0,0);

        temperature.setLayoutParams(temperatureParams);

        temperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWeatherData(getCity());
            }
        });

        /** text view of the city whose weather is shown */
        city = new TextView(context);
        city.setTextColor(HomeActivity.color);
        city.setTypeface(custom);
        city.setTextSize(16);
        city.setLines(1);
        city.setShadowLayer(2.0f, 0.f, 0.f, Color.BLACK);
        cityParams = new RelativeLayout.LayoutParams(width - width/4, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cityParams.setMargins(width/30,width/6 + width/60,0,0);
        city.setLayoutParams(cityParams);

        // Returning true consumes every event, so this view gets the full gesture. Press dims the
        // text, and up or cancel restores it. Only ACTION_UP opens the city dialog, and move
        // leaves the text dimmed.
        city.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        city.setTextColor(Color.argb(155,50,50,50));
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:

                        city.setTextColor(HomeActivity.color);
                        break;
                    case MotionEvent.ACTION_UP:
                        city.setTextColor(HomeActivity.color);
                        
                        SetCityDialog dialog = new SetCityDialog(context, width, height, R.style.CustomDialogWeather);

                        // The dialog closes only through its own controls.
                        dialog.setCanceledOnTouchOutside(false);

                        dialog.show();

                        break;
                }
                return true;
            }
        });

        /** text view of the weather details like humidity,pressure,etc*/
        details = new TextView(context);
        details.setTextColor(HomeActivity.color);
        details.setTextSize(10);
        details.setTypeface(custom);
        details.setShadowLayer(2.0f, 0.f, 0.f, Color.BLACK);
        details.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);

        detailsParams = new RelativeLayout.LayoutParams(width/4, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Details take the right quarter, ending width/30 short of the right edge.
        detailsParams.setMargins(width - width/4 - width/30,0,0,width/30);
        detailsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        details.setLayoutParams(detailsParams);

        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateWeatherData(getCity());
            }
        });

        /** text view of the update info of the weather */
        updateInfo = new TextView(context);
        updateInfo.setTextColor(HomeActivity.color);
        updateInfo.setTypeface(custom);
        updateInfo.setTextSize(8);
        updateInfo.setShadowLayer(2.0f, 0.f, 0.f, Color.BLACK);

        updateInfoParams = new RelativeLayout.LayoutParams(width - width/4,RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The right margin of width/4 keeps this line clear of the details column.
        updateInfoParams.setMargins(width/30,0,width/4,width/30);
        updateInfoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        updateInfo.setLayoutParams(updateInfoParams);

        updateInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches here are replayed on the city view, so this line also dims the city text
                // and opens the dialog.
                city.dispatchTouchEvent(event);
                return true;


            }
        });

        mainLayout.addView(weatherIcon);
        mainLayout.addView(temperature);
        mainLayout.addView(city);
        mainLayout.addView(updateInfo);
        mainLayout.addView(details);

        // The first fetch runs only after every view is added, because the posted results write to
        // all of them.
        updateWeatherData(getCity());
    }

    private String getCity(){
        // Falls back to "Sydney" when nothing is stored under "MYCITY".
        String savedCity = PreferenceManager.getDefaultSharedPreferences(context).getString("MYCITY", null);
        if(savedCity == null){
            savedCity = "Sydney";
        }
        return savedCity;
    }

    private void setCity(String city){
        // apply() writes to disk in the background. The new value is readable at once through the
        // same preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("MYCITY", city).apply();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void updateWeatherData(final String place){
        // The network call runs off the main thread. Every view change is posted to the handler,
        // which belongs to the thread that built this widget.
        new Thread(){
            public void run(){
                final JSONObject json = RemoteFetch.getJSON(context, place);
                if(json == null){
                    handler.post(new Runnable(){
                        public void run(){
                            /** Status check between Network Connectivity and Internal Application Processing.
                             * if Network connectivity exists but the application was not able to exchange information correctly
                             * from the Weather API this method will be applied.
                             */
                            if(isNetworkAvailable()) {
                                /** render user interface due to its change */
                                temperature.setAlpha(1);

                                // Reaching here means a connection exists but no usable response
                                // came back for the requested place.
                                TastyToast.makeText(context, "Sorry No weather data found! Using previous city...", TastyToast.LENGTH_LONG, TastyToast.ERROR);

                                city.setText("No place found, Please change city");
                                updateInfo.setText("--N/A--");
                                weatherIcon.setImageResource(R.drawable.not_applicable);
                                details.setText("--N/A--");
                                temperature.setText("--N/A");

                                /** update counter */
                                counter++;
                                /** retry with the saved city while fewer than 3 attempts have failed */
                                if(counter < 3) {
                                    // Retries use the saved city, which is written only after a
                                    // successful render. A name that fails is never stored.
                                    updateWeatherData(getCity());
                                }else{
                                    /** reset counter when the counter reaches 3 */
                                    counter = 0;
                                }
                            }
                            else{
                                // Without a connection there is no retry, and the other views keep
                                // their earlier content.
                                updateInfo.setText("No Connection!!!");
                            }
                        }
                    });
                }else{
                    handler.post(new Runnable(){
                        public void run(){
                            /** render user interface due to its change */
                            temperature.setAlpha(1);
                            renderWeather(json);
                            counter = 0;
                            // The place is persisted only after its data rendered, so the saved
                            // city is always one that returned a response.
                            setCity(place);
                        }
                    });
                }
            }
        }.start();
    }

    private void renderWeather(JSONObject json){
        try {
            // Locale.US keeps upper-casing independent of the device locale, for example the
            // Turkish dotted i.
            city.setText(json.getString("name").toUpperCase(Locale.US) +
                    ", " +
                    json.getJSONObject("sys").getString("country"));

            JSONObject details = json.getJSONArray("weather").getJSONObject(0);
            JSONObject main = json.getJSONObject("main");
            this.details.setText(
                    details.getString("description").toUpperCase(Locale.US) +
                            "\nHumidity: " + main.getString("humidity") + "%" +
                            "\nPressure: " + main.getString("pressure") + " hPa");

            // Two decimals in the default locale, e.g. 21.456 shows as "21.46".
            temperature.setText(String.format("%.2f", main.getDouble("temp"))+" ℃");

            DateFormat df = DateFormat.getDateTimeInstance();
            df.format(new Date(json.getLong("dt")*1000));
            // The shown time is the device clock at render time.
            String updatedOn =  df.format(Calendar.getInstance().getTime());
            updateInfo.setText("Last update: " + updatedOn);

            // Sunrise and sunset come in seconds and are scaled to milliseconds to compare with
            // Date.getTime().
            setWeatherIcon(details.getInt("id"),
                    json.getJSONObject("sys").getLong("sunrise") * 1000,
                    json.getJSONObject("sys").getLong("sunset") * 1000);

        }catch(Exception e){
            // A missing field stops the remaining updates. Views set before the failure keep their
            // new text.
            Log.e("CYCLE", "One or more fields not found in the JSON data");
        }
    }

    private void setWeatherIcon(int actualId, long sunrise, long sunset){
        // Codes are grouped by hundreds, e.g. 501 becomes 5. Code 800 is checked first, so only
        // 801 and up use group 8. Groups not listed leave the previous icon unchanged.
        int id = actualId / 100;
        long currentTime = new Date().getTime();

        if(actualId == 800){
            // Day means now is in [sunrise, sunset). The bounds are compared as given, without
            // time-zone conversion.
            if(currentTime >= sunrise && currentTime < sunset) {
                weatherIcon.setImageResource(R.drawable.clear_blue_sky);
            } else {
                weatherIcon.setImageResource(R.drawable.clear_night_sky);
            }
        } else {
            switch(id) {
                case 2 : if(currentTime >= sunrise && currentTime < sunset) {
                    weatherIcon.setImageResource(R.drawable.thunderstorm_day);
                } else {
                    weatherIcon.setImageResource(R.drawable.thunderstorm_night);
                }
                    break;
                case 3 : if(currentTime >= sunrise && currentTime < sunset) {
                    weatherIcon.setImageResource(R.drawable.drizzle_day);
                } else {
                    weatherIcon.setImageResource(R.drawable.drizzle_night);
                }
                    break;
                case 5 : if(currentTime >= sunrise && currentTime < sunset) {
                    weatherIcon.setImageResource(R.drawable.rainy_day);
                } else {
                    weatherIcon.setImageResource(R.drawable.rainy_night);
                }
                    break;
                case 6 : if(currentTime >= sunrise && currentTime < sunset) {
                    weatherIcon.setImageResource(R.drawable.snowy_day);
                } else {
                    weatherIcon.setImageResource(R.drawable.snowy_night);
                }
                    break;
                case 7 : if(currentTime >= sunrise && currentTime < sunset) {
                    weatherIcon.setImageResource(R.drawable.cloudy_day);
                } else {
                    weatherIcon.setImageResource(R.drawable.cloudy_night);
                }
                    break;
                case 8 : if(currentTime >= sunrise && currentTime < sunset) {
                    weatherIcon.setImageResource(R.drawable.very_cloudy_day);
                } else {
                    weatherIcon.setImageResource(R.drawable.very_cloudy_night);
                }
                    break;
                // Group 9 has one icon for day and night.
                case 9 : weatherIcon.setImageResource(R.drawable.severe_weather);
                    break;
            }
        }
    }

    /** public interface used to update data and set city of weather widget weather information*/
    public interface setCity{

        /**method used to update the city for which the weather will be fetched
         * @param city represents the name of the city the app is going to get the weather data for
         */
        void setCity(String city);

        /**method used for updating the weather data*/
        void updateData();
    }
}
