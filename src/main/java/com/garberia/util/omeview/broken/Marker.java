package com.garberia.util.omeview.broken;

// 标记接口
public interface Marker {
}
