package com.lantaza.mingmfchangkge.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One song of the list, or a saved work. Parcelable so DataFragment can pass lists in its
 * arguments; also stored as JSON, which is why the no-argument constructor exists.
 */
public class SongBean implements Parcelable {
    String songName;
    /**
     * Song length as "mm:ss".
     */
    String songTime;
    String singName;
    /**
     * Asset mp3 name for a song; for a saved work the recording's path on storage.
     */
    String songFilePath;
    /**
     * Asset lrc name.
     */
    String lrcPath;
    /**
     * "有…人唱过" text.
     */
    String total;
    /**
     * 1 to 10 pick song1 to song10; 11 is used for every later song.
     */
    int icon;
    /**
     * Play flag read and reset by the song adapters; 0 means not playing.
     */
    int isStart;
    int type;
    /**
     * Index of the song in MainActivity.songBeans.
     */
    int position;
    /**
     * Index in MainActivity.songBeans, set by the search.
     */
    int index;
    boolean collected;
    /**
     * Selected in the works edit mode.
     */
    boolean select;
    /**
     * For a saved work: the recording's length "mm:ss" and when it was saved.
     */
    String singTime;
    String creatTime;

    public SongBean() {
    }

    public SongBean(String songName, String songTime, String singName, String songFilePath, String lrcPath, String total, int icon) {
        this.songName = songName;
        this.songTime = songTime;
        this.singName = singName;
        this.songFilePath = songFilePath;
        this.lrcPath = lrcPath;
        this.total = total;
        this.icon = icon;
    }

    protected SongBean(Parcel in) {
        songName = in.readString();
        songTime = in.readString();
        singName = in.readString();
        songFilePath = in.readString();
        lrcPath = in.readString();
        total = in.readString();
        icon = in.readInt();
        isStart = in.readInt();
        type = in.readInt();
        position = in.readInt();
        index = in.readInt();
        collected = in.readByte() != 0;
        select = in.readByte() != 0;
        singTime = in.readString();
        creatTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songName);
        dest.writeString(songTime);
        dest.writeString(singName);
        dest.writeString(songFilePath);
        dest.writeString(lrcPath);
        dest.writeString(total);
        dest.writeInt(icon);
        dest.writeInt(isStart);
        dest.writeInt(type);
        dest.writeInt(position);
        dest.writeInt(index);
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeString(singTime);
        dest.writeString(creatTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SongBean> CREATOR = new Creator<SongBean>() {
        @Override
        public SongBean createFromParcel(Parcel in) {
            return new SongBean(in);
        }

        @Override
        public SongBean[] newArray(int size) {
            return new SongBean[size];
        }
    };

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongTime() {
        return songTime;
    }

    public void setSongTime(String songTime) {
        this.songTime = songTime;
    }

    public String getSingName() {
        return singName;
    }

    public void setSingName(String singName) {
        this.singName = singName;
    }

    public String getSongFilePath() {
        return songFilePath;
    }

    public void setSongFilePath(String songFilePath) {
        this.songFilePath = songFilePath;
    }

    public String getLrcPath() {
        return lrcPath;
    }

    public void setLrcPath(String lrcPath) {
        this.lrcPath = lrcPath;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIsStart() {
        return isStart;
    }

    public void setIsStart(int isStart) {
        this.isStart = isStart;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSingTime() {
        return singTime;
    }

    public void setSingTime(String singTime) {
        this.singTime = singTime;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }
}
