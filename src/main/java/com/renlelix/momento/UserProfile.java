package com.renlelix.momento;

import android.graphics.Bitmap;

/**
 * Plain holder for profile fields. The timestamps start at 0 and userType starts as "user" until a
 * setter replaces them.
 */
public class UserProfile {

	private long createdAt;
	private long updatedAt;
	private long lastSeen;
	private String userType = "user";

	private String name;
	private String email;
	private String phone;
	private String city;
	private String country;
	private String address;
	private String status;
	private Bitmap avatar;

	public UserProfile() {
		super();
		
		createdAt = 0;
		updatedAt = 0;
		lastSeen = 0;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The status is trimmed on the way in, so a null argument throws NullPointerException. Every
	 * other setter stores its value as given.
	 */
	public void setStatus(String status) {
		this.status = status.trim();
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLastSeen(long lastSeen) {
		this.lastSeen = lastSeen;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public String getUserType() {
		return userType;
	}

	public String getAddress() {
		return address;
	}

	public Bitmap getAvatar() {
		return avatar;
	}

	public String getStatus() {
		return status;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public long getLastSeen() {
		return lastSeen;
	}
}
