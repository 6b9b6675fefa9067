package com

/*
 * 工具类
 * */

class KotlinUtils
