package com.melredor.sdk;

/** One payment: the order id and an extension, JSON with sign and amount. */
public class MLPayParams {
	private String orderID;
	private String extension;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
