package com.norvira.mall.gift.entity;

//更新联系人列表
public class UpdateContactEvent {
}
