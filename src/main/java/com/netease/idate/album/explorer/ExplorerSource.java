package com.netease.idate.album.explorer;

/**
 * Where a photo selection was confirmed: the grid, the gallery pager, or the crop screen.
 */
public enum ExplorerSource {
    GRID,
    GALLERY,
    CORP
}
