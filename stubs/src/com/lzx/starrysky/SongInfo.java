// Stand-in for SongInfo of StarrySky (com.lzx.starrysky): the id and URL of a track to play.
package com.lzx.starrysky;

public class SongInfo {
    private String songId = "";
    private String songUrl = "";

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }
}
