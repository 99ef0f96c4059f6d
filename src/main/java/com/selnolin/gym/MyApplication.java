package com.selnolin.gym;

import android.app.Application;
import android.text.TextUtils;

import com.selnolin.gym.net.Http;
import com.selnolin.gym.utils.PreferencesUtils;
import com.selnolin.gym.utils.ToastUtil;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesUtils.init(this);
        ToastUtil.init(this);

        // Stand-in for the location device: the screens send these coordinates, so unset ones
        // start at Http's defaults.
        String[][] keys = {{"cityLat", Http.Lat}, {"cityLon", Http.Lon}, {"locCityLat", Http.Lat}, {"locCityLon", Http.Lon}};
        for (String[] key : keys) {
            if (TextUtils.isEmpty(PreferencesUtils.getString(key[0]))) {
                PreferencesUtils.putString(key[0], key[1]);
            }
        }
    }
}
