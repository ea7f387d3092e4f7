package com.garberia.util.omeview;

// 滚动动态条监听
public interface ScrollListener {
}
