package com.talroro.webApi.models.base;

import java.io.Serializable;

/**
 * WebApi用到的entity基类
 * */
public class NPWebApiBaseModel implements Serializable {
}
