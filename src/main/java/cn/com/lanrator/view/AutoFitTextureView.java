package cn.com.lanrator.view;

import android.content.Context;
import android.view.TextureView;

/**
 * TextureView that shows the local camera preview.
 */
public class AutoFitTextureView extends TextureView {

	public AutoFitTextureView(Context context) {
		super(context);
	}
}
