/*
 * Click handler for the first thumbnail, which removes any filter. It highlights that thumbnail
 * and puts the unfiltered source image back into the ImageEditor and the preview, marked as
 * NO_FILTER.
 */
package com.renlelix.momento;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ApplyFilterListener implements View.OnClickListener {
	final CreateActivity activity;
	private final ImageEditor editor;
	private final ImageView imageView;


	ApplyFilterListener(CreateActivity createActivity, ImageEditor editor, ImageView imageView) {
		super();
		activity = createActivity;
		this.editor = editor;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
				//Turn off all previous filter selections
                activity.clearFilterSelection();
                // Setting the padding after clearFilterSelection marks this thumbnail as the
                // selected one.
                activity.filterOneView.setPadding(activity.resources.getDimensionPixelSize(R.dimen.image_edit_filter_padding),activity.resources.getDimensionPixelSize(R.dimen.image_edit_filter_padding),activity.resources.getDimensionPixelSize(R.dimen.image_edit_filter_padding),activity.resources.getDimensionPixelSize(R.dimen.image_edit_filter_padding));
                
                // Hiding and then showing the strip leaves it visible whatever its state was
                // before.
                activity.filterLayout.setVisibility(View.GONE);
                activity.filterLayout.setVisibility(View.VISIBLE);
                
                Bitmap bitmap;
                
                // Start from the unfiltered image when one was kept
                if (editor.getOriginalImage() != null) {
                	bitmap = editor.getOriginalImage(); 
                
                }else {
                	bitmap=editor.getImage();
                
                }
                
                // The current and original images become the same bitmap. After Filter Three, for
                // example, the preview returns to the plain picture.
                editor.setImage(bitmap);
                
                editor.setOriginalImage(bitmap);
                editor.setFilter(ImageFilters.NO_FILTER);
                
                imageView.setImageBitmap(bitmap);
		}
}
