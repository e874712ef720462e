package com.melredor.sdk.verify;

/** The MelreDor server's answer to a login; its extension is JSON with the accountId. */
public class MelreDorToken {
	private final String extension;

	public MelreDorToken(String extension) {
		this.extension = extension;
	}

	public String getExtension() {
		return extension;
	}
}
