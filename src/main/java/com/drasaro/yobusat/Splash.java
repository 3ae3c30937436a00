package com.drasaro.yobusat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

/**
 * Splash screen on the way in: shows the app image for a short while, then opens darbare.
 */
public class Splash extends Activity {

	ImageView img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		img = new ImageView(this);
		img.setImageResource(R.drawable.ic);
		setContentView(img);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				startActivity(new Intent(Splash.this, darbare.class));
				finish();
			}
		}, 2000);
	}

}
