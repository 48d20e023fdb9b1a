package com.tordaVia.app.bean;

/**
 * 发布相关实体类
 */
public class ReleaseBean {

}
