/*
 * Sets up the cocos2dx activity: a window call runs before the base onCreate, and videoAdExam only
 * writes a log line.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.util.Log;

import androidx.core.view.WindowCompat;

import org.cocos2dx.lib.Cocos2dxActivity;

public class lock_subscript extends Cocos2dxActivity {
    private final String TAG = lock_subscript.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState){

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    /**
     * Public and takes no arguments; its only effect is an error-level log entry with an empty
     * tag.
     */
    public void videoAdExam(){
       Log.e("", "videoAdExam");
    }
}
