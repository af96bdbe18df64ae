/*
 * Registration body of sex, age and constellation; RegisterPresenter serializes it to JSON with
 * age 0.
 */
package com.norvira.tika.ui.register.entity;

/**
 * @Desc : 注册用户实体
 */
public class RegisterRequestEntity {
	private int sex;
	private int age;
	private int constellation;
	
	public RegisterRequestEntity(int sex, int age, int constellation) {
		this.sex = sex;
		this.age = age;
		this.constellation = constellation;
	}
}
