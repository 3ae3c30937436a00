/*
 * Shows an about screen with a fixed Persian text in a custom font, an image loaded by resource
 * name and added to the layout at run time, and a clickable image that opens a web page. All setup
 * happens once in onCreate. The click handler checks the active network first, then either opens
 * the page in a browser after a short delay or shows a toast asking the user to enable the
 * internet.
 */
package com.drasaro.yobusat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class darbare extends Activity {

	// custom font for the text view
	Typeface face;

	protected GestureImageView view;
	/**
	 * Both are assigned in onCreate before they are read: imageselect names the picture resource
	 * and textselect holds the body text.
	 */
	String imageselect, textselect;
	Drawable drawable;
	TextView darbaretxt;
	ImageView site;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** Set the content layout */
		setContentView(R.layout.darbare);

		// Custom font
		face = Typeface.createFromAsset(getAssets(), "font/bnazanin.TTF");

		// site event

		site = findViewById(R.id.site);
		// The network state is read at click time rather than at creation, so a connection turned
		// on after the screen opens is still seen.
		site.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean connectast = false;

				ConnectivityManager manag = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo returns null when no network is active, which leaves
				// connectast false and leads to the warning toast below.
				NetworkInfo network = manag.getActiveNetworkInfo();
				if (network != null && network.isConnected()
						&& network.isAvailable()) {
					connectast = true;

				}
				if (connectast == true) {

					// The Handler is created on the UI thread here, so the runnable runs there 500
					// ms later. It shows its toast, then hands the URL to whichever activity
					// handles ACTION_VIEW.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(darbare.this,
									"** مشاهده وب سایت  ما **", 20)
									.show();
							String url = "http://www.appmaker.example";
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							startActivity(intent);
						}
					}, 500);

				}
				// Only one of the two branches runs, because connectast is settled before either
				// check.
				if (connectast == false) {
					Toast.makeText(
							darbare.this,
							"جهت مشاهده سايت ما لطفا اتصال اينترنت رو فعال كنيد",
							20).show();
				}

			}
		});

		// This name is looked up first as a raw resource and then, if that fails, as a drawable.
		imageselect = "ic";
		textselect = "** درمان دایمی یبوست با استفاده از روش های بسیار ساده و بصورت کاملا طبیعی**  \n\n"
				+ "**اگه جزو کسانی هستید که مشکل یبوست دارید درنگ نکنید!!! **\n\n"
				+ "**مجموعه آموزش های ساده برای حذف مشکل یبوست!! **\n\n "
				+ "**ما در این برنامه بهترین روش های درمان رو بهتون میاموزیم !!!**\n\n"
				+ "یبوست از شایع ترین مشکلات گوارشی است که افراد در سنین مختلف را درگیر می کند گرچه بروز این بیماری در سنین مختلف علل مختلفی دارد.\n"
				+ "در این برنامه آموزش های بسیار ساده و تاثیرگذار در درمان دایمی یبوست گردآوری شده اند.\n\n"
				+ "شامل 52 سرفصل ويژه:\n\n"
				+ "1.	یبوست چیست؟\n"
				+ "2.	عامل ایجاد یبوست چیست ؟\n"
				+ "3.	چطور یبوست را تشخیص دهیم ؟\n"
				+ "4.	چطور از یبوست جلوگیری کنم ؟\n"
				+ "5.	اگر دچار یبوست شدم چکار کنم ؟\n"
				+ "6.	روش درمان چیست و آیا تمام بیماران نیازمند مصرف دارو هستند؟\n"
				+ "7.	سبوس غلات درمانی برای یبوست\n"
				+ "8.	عوارض یبوست چیست؟\n"
				+ "9.	دفع راحت با جوشانده برگ درخت زبان گنجشک\n"
				+ "10.	اثرات مفید دمنوش ریشه گل ختمی\n"
				+ "11.	گیاه سودمندی به نام بارهنگ\n"
				+ "12.	مصرف فیبر بیشتر\n"
				+ "13.	نوشیدن مایعات\n"
				+ "14.	ورزش کردن منظم\n"
				+ "15.	به تأخیر نیانداختن دفع\n"
				+ "16.	درمان در بارداری و شیردهی\n"
				+ "17.	جراحی\n"
				+ "18.	عوارض یبوست مزمن و شدید عبارتند از\n"
				+ "19.	درمان گیاهی یبوست سنا (cassia)\n"
				+ "20.	عصاره ای فوق العاده جهت درمان‌ يبوست \n"
				+ "21.	درمان یبوست با لوبیا سبز \n"
				+ "22.	دلیل و درمان یبوست شیرخواران \n"
				+ "23.	این داروها موجب یبوست می شوند \n"
				+ "24.	یبوست و درمان آن با تغذیه مناسب \n"
				+ "25.	غذاهای مفید در زمان اسهال و یبوست \n"
				+ "26.	جو دو سر \n"
				+ "27.	دانه‌ی کتان\n"
				+ "28.	میوه‌های خشک بله ولی نه زیاد\n"
				+ "29.	آلو خشک: سوپراستار ملین‌ها\n"
				+ "30.	پودر آگار آگار برای رفع یبوست‌های زودگذر\n"
				+ "31.	هر روز سبزیجات سبز میل کنید\n"
				+ "32.	گیاه Konjac : گیاه ضدیبوست\n"
				+ "33.	استرس‌هایتان را کاهش دهید\n"
				+ "34.	سر ساعت به دست‌شویی بروید\n"
				+ "35.	یبوست ناشی از تغییر آب و هوا\n"
				+ "36.	مشکلی به نام یبوست در سفر \n"
				+ "37.	درخت زبان گنجشک\n"
				+ "38.	گل ختمی\n"
				+ "39.	بارهنگ\n"
				+ "40.	آلو؛ بهترین درمان یبوست \n"
				+ "41.	آب کلم برای مقابله با کم‌خونی و یبوست \n"
				+ "42.	آنچه از عوارض یبوست و چگونگی رفع آن باید بدانیم \n"
				+ "43.	درمان یبوست ناشی از تنبلی روده \n"
				+ "44.	دلایل عمده یبوست \n"
				+ "45.	درمان با انگور\n"
				+ "46.	درمان با پرتقال\n"
				+ "47.	آلوئه ورا برای رفع یبوست \n"
				+ "48.	گشنیز و رفع یبوست\n"
				+ "49.	بادرنجبویه و رفع یبوست\n"
				+ "50.	پونه یبوست می آورد ! \n"
				+ "51.	عدس ضد یبوست است \n"
				+ "52.	یبوست می تواند موجب میگرن شود؟\n\n\n"
				+ "قابليت ها: \n"
				+ "•	قابليت تغيير نوع فونت و اندازه آن\n"
				+ "•	با امكان جستجو در مطالب\n"
				+ "•	 قابليت اضافه كردن به بخش مورد علاقه ها\n"
				+ "•	داراي گرافيك بسيار زيبا و تنها برنامه با قابليت نشان دادن متن هاي رنگي\n"
				+ "•	قابليت با اشتراك گزاري مطالب بصورت متن يا تصوير \n"
				+ "•	قابليت با اشتراك گزاري تصاوير موجود در محتواي  برنامه\n"
				+ "•	قابليت بزرگنمايي تصاوير موجود در برنامه\n"
				+ "•	قابليت معرفي برنامه به دوستان\n"
				+ "•	و بهمراه بانك دانلود 293 عدد از  برنامه هاي ما\n\n"
				+ "منابع :\nhttp://www.akairan.com \nhttp://www.beytoote.com \nhttp://www.persianpersia.com/\n\n"
				+ "با تشكر\n";

		// fall back to the drawable resource when no raw resource is found
		try {
			// getIdentifier returns 0 when no raw resource with this name exists. getDrawable(0)
			// then throws Resources.NotFoundException, which sends control to the catch.
			drawable = getResources()
					.getDrawable(
							getResources().getIdentifier(imageselect, "raw",
									getPackageName()));
		} catch (Exception e) {
			// If no drawable named ic exists either, this call throws from inside the catch and
			// onCreate fails.
			drawable = getResources().getDrawable(
					getResources().getIdentifier("ic", "drawable",
							getPackageName()));
		}

		/** Create an new instance the of the GestureImageView */
		view = new GestureImageView(this);

		// The view is inserted at index 1 of the site image's parent, which must be a LinearLayout
		// or the cast throws. A height of 0 with weight 1 lets it take the space the other
		// children leave.
		view.setImageDrawable(drawable);
		((LinearLayout) site.getParent()).addView(view, 1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		// find textview
		darbaretxt = findViewById(R.id.darbaretxt);
		// custom font
		darbaretxt.setTypeface(face);

		// The typeface is set just before the text, so the whole text is drawn in the font loaded
		// from the assets folder.
		darbaretxt.setText(textselect);

	}

}
