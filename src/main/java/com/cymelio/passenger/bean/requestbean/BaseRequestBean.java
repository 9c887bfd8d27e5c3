package com.cymelio.passenger.bean.requestbean;

/**
 * 所有请求对象的父类。
 *
 * 请求对象由 Gson 转成 JSON 发送，字段名就是 JSON 的键。公共字段（phone、token、sig、time、speed、
 * direction、lat、lng、address）写在各个请求类自己里面，不放在这里：GetTripEstimateInfo 自己声明了
 * 这些字段，如果父类也声明同名字段，Gson 会因 "declares multiple JSON fields named phone" 而无法
 * 序列化它。
 */
public class BaseRequestBean {
}
