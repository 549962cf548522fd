/*
 * Static helpers for the app: bitmaps are read from and written to a Momento folder under external
 * storage, URL content is streamed into files, and server JSON is turned into Post, Comment and
 * ParsedEntry objects. Both bitmap loaders decode twice, first for size only and then with a
 * sample factor from calculateInSampleSize, while downloadFile hands its open file stream to
 * downloadToStream. parsePostFromJson relies on getRelativeTime for dates and parseEntryList for
 * the entry string, and reads HomeActivity.imageBaseUrl to prefix comment photos. The class keeps
 * no state of its own; every method is static and takes its input through arguments.
 */
package com.renlelix.momento;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * Decodes <external storage>/Momento/imageName scaled down toward reqWidth x reqHeight, shows
     * it in imageView and returns it. A missing file or read error is logged and yields null, and
     * imageView is then left unchanged because setImageBitmap is only reached after both decodes.
     */
    public static Bitmap loadBitmapInto(String imageName, int reqWidth, int reqHeight, ImageView imageView) {

        Bitmap image = null;
        File sd = Environment.getExternalStorageDirectory();
        
        // this path to the image
        String path = sd.getPath() + "/Momento/";

        FileInputStream fi;
        try {
            File file = new File(path, imageName);
            fi = new FileInputStream(file);
            
            /*
             * First decode with inJustDecodeBounds=true to check dimensions
             */
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills options.outWidth and outHeight,
            // which calculateInSampleSize reads next; no pixels are allocated.
            BitmapFactory.decodeStream(fi, null, options);

            /*
             *  Calculate inSampleSize
             */
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            fi.close();

            /*
             * Decode bitmap with inSampleSize set & Set the image to imageview
             */
            FileInputStream fisResample = new FileInputStream(file);
            // Must be cleared before the second decode, or that decode would again return only the
            // bounds and no bitmap.
            options.inJustDecodeBounds = false;
        	image = BitmapFactory.decodeStream(fisResample, null, options);
        	fisResample.close();
        	imageView.setImageBitmap(image);
        
        } catch (FileNotFoundException e) {
            Log.d("error: ", String.format("ShowPicture.java file[%s]Not Found", imageName));
            image = null;
        } catch (IOException e) {
            Log.d("error: ", "Error " + e.getMessage());
            image = null;
        }

        return image;
    }

    /**
     * Download a file to the SDCard.
     */
    public static boolean downloadFile(String urlString, String fileName) {
        // Creates the folder if needed. Returns false on any failure, leaving no partial file.
        try {
            File sd = Environment.getExternalStorageDirectory();
            File file = new File(sd.getPath() + "/Momento/");
            file.mkdirs();
            final FileOutputStream fos = new FileOutputStream(new File(file, fileName));

            // downloadToStream wraps fos in a buffer and closes that buffer in its finally block,
            // which closes fos too; the close below is then a second close, which has no effect on
            // a FileOutputStream.
            boolean downloaded = AppUtils.downloadToStream(urlString, fos);
            fos.close();
            // Only a false return removes the file; an exception thrown while opening or closing
            // fos skips this line and goes to the catches below.
            if (!downloaded) new File(file, fileName).delete();
            return downloaded;
        } catch (FileNotFoundException ex) {

        } catch (Exception ex2) {

        }
        // Both catches above swallow their exception, so each such failure ends here as false with
        // no log entry.
        return false;
    }

    /**
     * Writes mBitmap as PNG to <external storage>/Momento/mFileName, creating the folder if needed
     * and replacing any file of that name. Failures are only logged, so callers cannot tell
     * whether the file was written.
     */
    public static void saveBitmap(Bitmap mBitmap, String mFileName) {
        try {
            File sd = Environment.getExternalStorageDirectory();
            File file = new File(sd.getPath() + "/Momento/");
            file.mkdirs();

            OutputStream out = new FileOutputStream(new File(file, mFileName));
            // PNG is lossless, so the quality argument 90 does not change the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException ex) {
            Log.i("ERROR", "ERRROR " + ">/Momento/" + mFileName + " >>" + ex.getMessage());
        } catch (Exception ex) {
            Log.i("ERROR", "ERRROR " + ">" + ex.getMessage());
        }
    }

    /**
     * Download a bimtap and write it the specified stream.
     */
    public static boolean downloadToStream(String urlString, OutputStream outputStream) {

        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
            out = new BufferedOutputStream(outputStream, 8192);
            int b;
            // Bytes are copied one at a time; the 8192-byte buffers on both sides keep each
            // single-byte read and write from reaching the connection or the file directly.
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            // The finally block runs before true reaches the caller, and closing out there flushes
            // the last buffered bytes into outputStream.
            return true;

        } catch (final IOException e) {

            Log.e("ImageFetcher", "Error in downloadBitmap - " + e);

        } finally {

            if (urlConnection != null) {
                urlConnection.disconnect();
            }

            try {
                if (out != null) {
                    out.close();
                }

                if (in != null) {
                    in.close();
                }

            } catch (final IOException e) {
            }
        }

        return false;
    }

    // ///////////////////////////////////////////////////////////
    // ////////////// SD CARD //////////////////////////////////
    /**
     * Check the external storage state.
     */
    public static boolean isExternalStorageAvailable() {

        // Read-only media also counts as available, so a true result does not mean files can be
        // written.
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes the file at external storage path + dir + fileName, joined with no separator added,
     * so dir needs leading and trailing slashes: "/Momento/" and "a.png" give ".../Momento/a.png".
     * Returns false when the file is missing, cannot be deleted, or building the path throws.
     */
    public static boolean deleteFile(String dir, String fileName) {
        boolean status = false;

        try {
            String path = Environment.getExternalStorageDirectory().getPath() + dir + fileName;
            status = new File(path).delete();
        } catch (Exception ex) {
            Log.i("ERROR ", " >>>> " + ex.getMessage());
        }

        return status;
    }

    public static boolean isValidEmail(String _email) {
    	
        final Pattern vPattern = Pattern.compile(
                "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",Pattern.CASE_INSENSITIVE);
        
        return vPattern.matcher(_email).matches();
    }

    /**
     * Picks a downscale factor from the ratio of the image's smaller side, then raises it until
     * the sampled pixel count is at most twice reqWidth*reqHeight. Example: 4000x3000 into 800x600
     * takes round(3000/600)=5, and 12,000,000/25=480,000 is under the cap 960,000, so 5 is
     * returned. Images that already fit on both sides get 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
    	
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            if (width > height) {
		    // For an 8000x1000 panorama into 400x400 this gives round(2.5)=3; the loop below then
		    // moves it to 5, since 8,000,000/16=500,000 is still above the cap 320,000 but
		    // 8,000,000/25=320,000 is not.
		    inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
			inSampleSize = Math.round((float) width / (float) reqWidth);
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).
            final float totalPixels = width * height;
            // Anything more than 2x the requested pixels we'll
            // sample down further

            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // If the ratio above rounded to 0 (a side under half the request, e.g. height 100 for
            // reqHeight 600), the float division here yields Infinity, so the loop first lifts the
            // factor to 1 before comparing real pixel counts.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        
        return inSampleSize;
    }
    
    /**
     * Uses the smaller of the two rounded side ratios and applies no pixel cap, so the image is
     * sampled less than calculateInSampleSize might. Example: 4000x3000 into 800x800 gives a
     * height ratio of round(3.75)=4 and a width ratio of 5, and 4 is returned; 1 is returned when
     * both sides already fit.
     */
    public static int calculateInSampleSizeFit(BitmapFactory.Options options, int reqWidth,
            int reqHeight) {
    	
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        int inSampleSizeH = 1;
        int inSampleSizeW = 1;

        if ((height > reqHeight || width > reqWidth) ) {
        	
            // Calculate ratios of height and width to requested height and width
        	inSampleSizeH = Math.round((float) height / (float) reqHeight);
        	inSampleSizeW = Math.round((float) width / (float) reqWidth);
        	
        	if (inSampleSizeH < inSampleSizeW) {
        		
        		inSampleSize = inSampleSizeH;
        		
        	} else {
        		
        		inSampleSize = inSampleSizeW;
        		
        	}
        }
        
        return inSampleSize;
    }
    
    /**
     * Builds a post from a JSON object whose fields are keyed by number.
     */
    public static Post parsePostFromJson(String myJSON) throws JSONException {
    	
        // Keys 1 to 12, 14, 15, 16 and 20 are read with getters that throw JSONException when the
        // key is absent; 17 and 18 are optional, and 13 and 19 are not read.
        JSONObject postObject = new JSONObject(myJSON);
        long postId = 0;
        
        postId = postObject.getLong("1");

        String userId = postObject.getString("2");
        String userName = postObject.getString("3");
        String userPhoto = postObject.getString("4");
        String postText = postObject.getString("5");
        String location = postObject.getString("6");
        long galleryId = postObject.getLong("7");
        String hashTags = postObject.getString("8").trim();
        String entryListText = postObject.getString("9");
        // Dates arrive as "yyyy-MM-dd HH:mm:ss" text and are replaced by a relative label; text
        // that fails to parse is kept as it is.
        String postDate = getRelativeTime(postObject.getString("10"));
        long postLikes = postObject.getLong("11");
        long postComments = postObject.getLong("12");
        String image1 = postObject.getString("14");
        
        int liked = postObject.getInt("16");
        
		// parseEntryList catches its own errors, so a malformed entry string gives a short or
		// empty list rather than an exception.
		ArrayList profileEntries = AppUtils.parseEntryList(postObject.getString("20"));

		Post mPost = new Post(postId, userId, userName, userPhoto, 
				postText, location, galleryId, hashTags, 
				entryListText, postDate, postLikes, postComments, image1, 
				profileEntries);
	 
		if (postObject.has("17")) {
			mPost.setTitle(postObject.getString("17").trim());
		}
	 
		if (postObject.has("18")) {
			mPost.setExtraDetails(postObject.getString("18").trim());
		}    
		
		// Comments
        String comments = postObject.getString("15");
        
    	// Key 15 holds the comments as a JSON array encoded inside a string, so that string is
    	// parsed a second time here.
    	JSONArray jArray = new JSONArray(comments);
    	
        if (jArray.length() > 0) {
        	
        	ArrayList mComments = new ArrayList();
        	long contentIdDefault = 0;
        	
        	contentIdDefault = jArray.getJSONObject(0).getLong("1");

	        for (int index = 0; index < jArray.length(); index++) {
		    	JSONObject commentObject = jArray.getJSONObject(index);
		    	
		        String commentUserPhoto = commentObject.getString("4");
		        
		        // Only comment photos get the base URL prefix; the post's own userPhoto from key 4
		        // is passed on as received.
		        if (HomeActivity.imageBaseUrl != null && !HomeActivity.imageBaseUrl.equals("")) {
		        	
		        	commentUserPhoto = HomeActivity.imageBaseUrl + commentUserPhoto;
		        }

		        // Comment keys 1 to 6 go to the constructor in order, with key 6 turned into a
		        // relative time like the post date.
		        Comment cmtObj = new Comment(
				        	commentObject.getLong("1"), 
				        	commentObject.getLong("2"),
				        	commentObject.getString("3"),
				        	commentUserPhoto, 
				        	commentObject.getString("5"), 
				        	getRelativeTime(commentObject.getString("6")));

			    contentIdDefault = (cmtObj.getId() < contentIdDefault) ? cmtObj.getId() : contentIdDefault;
			    
			    // Inserting each comment at index 0 reverses the array order: [c1, c2, c3] becomes
			    // [c3, c2, c1].
			    mComments.add(0, cmtObj);
	        }
	        
	        // An empty array skips this, leaving whatever comment list Post holds by default.
	        mPost.setComments(mComments);
        }

        // Only the value 1 marks the post as liked; any other value leaves the Post default.
        if (liked == 1) {
        	
        	mPost.setLiked(true);
        }

		return mPost;
    }

	/**
	 * Replaces each line break with "<br/>", whether it arrives as real CR/LF characters or as
	 * backslash-escaped text such as the two characters \ and n, then deletes every remaining
	 * backslash and trims surrounding whitespace. CRLF and CRCRLF each become a single tag,
	 * because their alternatives are tried before the lone CR. Example: Hi, a real CRLF pair,
	 * there, and a trailing backslash become "Hi<br/>there".
	 */
	public static String convertNewlinesToBr(String text) {
	    
	    String converted = text
	    		.replaceAll("(?:\\\\n|\\\\r\\\\n|\\\\r\\\\r\\\\n|\\\\r|\\n|\\r\\n|\\r\\r\\n|\\r)", "<br/>")
	    		.replaceAll("(?:\\\\)", "");
	    
	    converted = converted.trim();
	    
	    return converted;
	}
    
    public static CharSequence fromHtmlText(String text) {
    	
    	// The converted text is parsed as HTML, so any tags already present in text are rendered
    	// too, not only the inserted breaks.
    	return Html.fromHtml(convertNewlinesToBr(text));
    }

	// Entries are separated by '#', their fields by '^'
	public static ArrayList parseEntryList(String entryListText) {
    	
    	// Only fields 2 and 3 of each '^'-separated item are kept, as the two ParsedEntry
    	// arguments: "a^b^N1^V1#c^d^N2^V2" gives (N1, V1) and (N2, V2).
    	ArrayList arrayList = new ArrayList();
    	
    	try {
    		
	    	String items[] = entryListText.split("#");
    		
    		for (String eachItem : items) {
					
    			String[] values = eachItem.split("\\^");
				
				// An item with fewer than four fields throws here; the catch keeps the entries
				// added so far and drops the rest, so an empty string gives an empty list.
				arrayList.add(new ParsedEntry(values[2], values[3]));	
			}
    	
    	} catch (Exception ex) {
    		
    		Log.i(">>>>>>>>>", "ERROR" + ex);
    	}
    	
    	return arrayList;
    }

	public static ArrayList parseEntryListWithKey(String entryListText) {
    	
    	// Splitting and failure handling follow the same rules as parseEntryList.
    	ArrayList arrayList = new ArrayList();
    	
    	try {
    		
	    	String items[] = entryListText.split("#");
    		
    		for (String eachItem : items) {
					
    			String[] values = eachItem.split("\\^");
				
				// The third field is passed twice, once as the name and once as the key.
				arrayList.add(new ParsedEntry(values[2], values[3], values[2]));
			}
    	
    	} catch (Exception ex) {
    		
    		Log.i(">>>>>>>>>", "ERROR" + ex);
    	}
    	
    	return arrayList;
    }

	/**
	 * Parses startTime as "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns a
	 * short, abbreviated label from DateUtils relative to the current time.
	 */
	public static String getRelativeTime(String startTime) {
		
        Date now = new Date();
        CharSequence relativeTimeString = null;
        
        //SQL date format
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        
        // parse string date
        Date startDate = null;
		
        try {
		
			startDate = formatter.parse(startTime);
		
			relativeTimeString = DateUtils.getRelativeTimeSpanString(startDate.getTime(), System.currentTimeMillis(), 0L, DateUtils.FORMAT_ABBREV_ALL);
			
		} catch (ParseException e) {
			
		}
		
		// Unparseable dates are returned unchanged
		return relativeTimeString != null ? relativeTimeString.toString() : startTime;
	}
	
    /**
     * Joins the absolute value of a random long with the current Unix time in seconds, with no
     * separator and no fixed length: a random part 123 and a time 45 give "12345". Two calls in
     * the same second differ only through the random part.
     */
    public static String generateUniqueId() {
    	
    	long val = new Random().nextLong();
        val = Math.abs(val);
        
        String number = Long.toString(val);
        long time = System.currentTimeMillis()/1000;

        return number + time;
    }

	/**
	 * Returns false when no network is active or the active one is not connected.
	 */
	public static boolean isNetworkConnected(Context context) {
    
		// Check for network connectivity
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
	
		return (netInfo != null && netInfo.isConnected());
	}

    /**
     * Performs the same two-pass sampled decode as loadBitmapInto, from the same Momento folder,
     * but only returns the bitmap without touching any view; a missing file or read error gives
     * null.
     */
    public static Bitmap decodeSampledBitmap(String imageName, int reqWidth, int reqHeight) {

        Bitmap image = null;
        File sd = Environment.getExternalStorageDirectory();
        
        // this path to the image
        String path = sd.getPath() + "/Momento/";

        FileInputStream fi;
        try {
            File file = new File(path, imageName);
            fi = new FileInputStream(file);
            
            /*
             * First decode with inJustDecodeBounds=true to check dimensions
             */
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fi, null, options);

            /*
             *  Calculate inSampleSize
             */
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            fi.close();

            /*
             * Decode bitmap with inSampleSize set
             */
            FileInputStream fisResample = new FileInputStream(file);
            options.inJustDecodeBounds = false;
        	image = BitmapFactory.decodeStream(fisResample, null, options);
        	fisResample.close();
        
        } catch (FileNotFoundException e) {
            Log.d("error: ", String.format("ShowPicture.java file[%s]Not Found", imageName));
            image = null;
        } catch (IOException e) {
            Log.d("error: ", "Error " + e.getMessage());
            image = null;
        }

        return image;
    }
}
