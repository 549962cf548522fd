/*
 * Click handler for the third filter thumbnail. It highlights that thumbnail, runs
 * ImageFilters.applyFilterThree on the unfiltered source image and shows the result. It also
 * records the source image and the chosen filter in the shared ImageEditor.
 */
package com.renlelix.momento;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class ApplyFilterThreeListener implements View.OnClickListener {
	final CreateActivity activity;
	private final ImageEditor editor;
	private final ImageView imageView;


	ApplyFilterThreeListener(CreateActivity createActivity, ImageEditor editor, ImageView imageView) {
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
                activity.filterThreeView.setPadding(activity.resources.getDimensionPixelSize(R.dimen.image_edit_filter_padding),activity.resources.getDimensionPixelSize(R.dimen.image_edit_filter_padding),activity.resources.getDimensionPixelSize(R.dimen.image_edit_filter_padding),activity.resources.getDimensionPixelSize(R.dimen.image_edit_filter_padding));
                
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
                
                // The filter runs on the kept original, not on the current image, so filters do
                // not stack: choosing Filter Four and then Filter Three yields Three alone.
                Bitmap filtered = ImageFilters.applyFilterThree(bitmap);
                
                editor.setImage(filtered);
                
                // Storing the unfiltered source lets the next filter click start from it again.
                editor.setOriginalImage(bitmap);
                editor.setFilter(ImageFilters.FILTER_THREE);
                
                imageView.setImageBitmap(filtered);
		}
}
