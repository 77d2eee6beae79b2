/*
 * Holds a video URL with its thumbnail, a failure flag and an id. Equality and hashing look only
 * at the URL, compared without regard to letter case.
 */
package com.veldalin.shortvideo.po;

import java.util.Locale;

public class VideoThumb {

	public String url;

	public String thumb;

	public boolean faild;
	
	public long _id;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The URL is lower-cased here as in equals, so URLs differing only in case hash alike.
		result = prime * result + ((url == null) ? 0 : url.toLowerCase(Locale.CHINESE).hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VideoThumb other = (VideoThumb) obj;
		if (url == null) {
			if (other.url != null)
				return false;
		} else if (other.url == null || !url.toLowerCase(Locale.CHINESE).equals(other.url.toLowerCase(Locale.CHINESE)))
			return false;
		return true;
	}
	
	

}
