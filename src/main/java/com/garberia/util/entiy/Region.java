package com.garberia.util.entiy;

/**
 * One entry of assets/regions.xml: id, display name, phone number pattern and dialling code.
 */
public class Region {
	private int id;
	private String name;
	private String regex;
	private String code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
