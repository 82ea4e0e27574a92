package com.stone.bean;

import java.io.Serializable;

/**
 * Common parent of the type-list beans (StoneTypeBean, ShiCaiQuanTypeBean).
 */
public class BaseBean implements Serializable {
}
