/*
 * Wraps a platform InputContentInfo behind a private delegate interface, so callers get the
 * content URI, description, link URI and permission request through one typed handle. wrap returns
 * null for a null argument and otherwise builds a PlatformDelegate around it. unwrap hands back
 * the same platform object that was wrapped.
 */
package com.valdenix.hcesdk.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentCompat {
		private final InputContentDelegate delegate;
		
		private InputContentCompat(InputContentDelegate del) {
			this.delegate = del;
		}
		
		/**
		 * Any non-null argument is cast to InputContentInfo at once in the PlatformDelegate
		 * constructor, so a wrong type fails here with ClassCastException rather than on a later
		 * call.
		 */
		public static InputContentCompat wrap(Object object) {
			if(object == null) {
				return null;
			}
			return new InputContentCompat(new PlatformDelegate(object));
		}
		
		public Uri getContentUri() {
			return this.delegate.getContentUri();
		}
		
		public ClipDescription getDescription() {
			return this.delegate.getDescription();
		}
		
		public Uri getLinkUri() {
			return this.delegate.getLinkUri();
		}
		
		public void requestPermission() {
			this.delegate.requestPermission();
		}
		
		public Object unwrap() {
			return this.delegate.unwrap();
		}
		
		private static final class PlatformDelegate implements InputContentDelegate {
			/**
			 * The wrapped platform object; every accessor forwards to it unchanged.
			 */
			final InputContentInfo info;
			
			PlatformDelegate(Object obj) {
				this.info = (InputContentInfo)obj;
			}
			
			@Override
			public Uri getContentUri() {
				return this.info.getContentUri();
			}
			
			@Override
			public ClipDescription getDescription() {
				return this.info.getDescription();
			}
			
			@Override
			public Uri getLinkUri() {
				return this.info.getLinkUri();
			}
			
			@Override
			public void requestPermission() {
				this.info.requestPermission();
			}
			
			@Override
			public Object unwrap() {
				return this.info;
			}
		}
		
		private interface InputContentDelegate {
			public Uri getContentUri();
			
			public ClipDescription getDescription();
			
			public Uri getLinkUri();
			
			public void requestPermission();
			
			public Object unwrap();
		}
	}
