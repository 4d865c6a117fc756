package com.mivorio.dev811354.app968531;

/**
 * Told which photo of a list was tapped.
 */
public interface OnItemClickListener {
    void onPhotoSelected(int position);
}
