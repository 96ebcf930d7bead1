package com.lib.with.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * 비디오를 MediaStore에서 조회/갱신하는 헬퍼 모음입니다.
 * <ul>
 *     <li>{@link MediaHelper}: ContentResolver를 보유하고 조회/갱신 메소드를 제공합니다.</li>
 *     <li>{@link MediaQuery}: {@link MediaHelper}를 생성하는 진입점이며 Uri, projection, 조건 문자열을 제공합니다.</li>
 * </ul>
 *
 * <p>이 클래스는 MediaStore에서 데이터를 가져오기 위한 다양한 메소드를 제공합니다.
 * 예:</p>
 * <ul>
 *     <li>최근에 추가된 미디어 조회</li>
 *     <li>위치 정보가 있는 미디어 조회</li>
 *     <li>특정 조건으로 필터링된 미디어 조회</li>
 *     <li>미디어 정보 업데이트</li>
 * </ul>
 * <p>싱글톤 패턴을 사용하여 인스턴스를 관리합니다.</p>
 */
public class MediaQuery {

    private static int spare = 0;
    /**
     * state starts at 0 and only equals this value after enable(). Until then every selection,
     * limit, Uri and projection getter returns null.
     */
    private static int enabledState = 1;

    /**
     * 조회 상태입니다. {@link #enable()} 이후 {@code enabledState}가 되며, 그 전에는 조건 문자열 메소드들이 null을 반환합니다.
     */
    private int state;

    /**
     * A single instance is shared by all MediaHelpers, so the first helper's enable() switches the
     * state for every later caller too.
     */
    private static MediaQuery instance; // MediaQuery의 유일한 인스턴스

    /**
     * MediaStore 비디오 정보 중, 사용할 것으로 정한 항목들입니다.
     * <pre>
     * 0 {@linkplain MediaStore.Video.VideoColumns#_ID} : 미디어의 고유 ID. MediaStore에서 미디어를 식별하는 데 사용됩니다.
     * 1 {@linkplain MediaStore.Video.VideoColumns#DATA} : 미디어 파일이 저장된 실제 파일 시스템 경로입니다.
     * 2 {@linkplain MediaStore.Video.VideoColumns#LATITUDE} : 미디어가 촬영된 위도입니다. 위치 정보가 있는 경우에만 유효합니다.
     * 3 {@linkplain MediaStore.Video.VideoColumns#LONGITUDE} : 미디어가 촬영된 경도입니다. 위치 정보가 있는 경우에만 유효합니다.
     * 4 {@linkplain MediaStore.Video.VideoColumns#DATE_ADDED} : 미디어가 MediaStore에 추가된 날짜 및 시간입니다 (초 단위).
     * 5 {@linkplain MediaStore.Video.VideoColumns#SIZE} : 미디어 파일의 크기입니다 (바이트 단위).
     * 6 {@linkplain MediaStore.Video.VideoColumns#DISPLAY_NAME} : 사용자에게 표시되는 미디어 파일의 이름입니다.
     * 7 {@linkplain MediaStore.Video.VideoColumns#MIME_TYPE} : 미디어 파일의 MIME 타입입니다 (예: "video/mp4").
     * 8 {@linkplain MediaStore.Video.VideoColumns#WIDTH} : 미디어의 너비(픽셀 단위)입니다.
     * 9 {@linkplain MediaStore.Video.VideoColumns#HEIGHT} : 미디어의 높이(픽셀 단위)입니다.
     * 10 {@linkplain MediaStore.Video.VideoColumns#DURATION} : 비디오 미디어의 재생 시간입니다 (밀리초 단위).
     * 11 {@linkplain MediaStore.Video.VideoColumns#ARTIST} : 미디어와 연관된 아티스트 정보입니다.
     * 12 {@linkplain MediaStore.Video.VideoColumns#ALBUM} : 미디어와 연관된 앨범 정보입니다.
     * 13 {@linkplain MediaStore.Video.VideoColumns#RESOLUTION} : 미디어의 해상도 정보입니다 (예: "1920x1080").
     * </pre>
     */
    @SuppressLint("InlinedApi")
    private String[] projection = {
            /* 0 */ MediaStore.Video.VideoColumns._ID,
            /* 1 */ MediaStore.Video.VideoColumns.DATA,
            /* 2 */ MediaStore.Video.VideoColumns.LATITUDE,
            /* 3 */ MediaStore.Video.VideoColumns.LONGITUDE,
            /* 4 */ MediaStore.Video.VideoColumns.DATE_ADDED,
            /* 5 */ MediaStore.Video.VideoColumns.SIZE,
            /* 6 */ MediaStore.Video.VideoColumns.DISPLAY_NAME,
            /* 7 */ MediaStore.Video.VideoColumns.MIME_TYPE,
            /* 8 */ MediaStore.Video.VideoColumns.WIDTH,
            /* 9 */ MediaStore.Video.VideoColumns.HEIGHT,
            /* 10 */ MediaStore.Video.VideoColumns.DURATION,
            /* 11 */ MediaStore.Video.VideoColumns.ARTIST,
            /* 12 */ MediaStore.Video.VideoColumns.ALBUM,
            /* 13 */ MediaStore.Video.VideoColumns.RESOLUTION
    };

    /**
     * Queries against this Uri cover external-volume videos. VideoRecord.getUri appends the row id
     * to it.
     */
    private Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; // 미디어 콘텐츠의 기본 URI

    /**
     * 멤버 변수를 초기화합니다.
     */
    private MediaQuery() {
    }

    /**
     * 'DATE_ADDED' 열을 기준으로 "주어진 날짜 이후에 추가된 미디어" 조건을 위한 SQL 문자열을 생성합니다.
     *
     * @param date 문자열 형식의 기준 날짜입니다.
     * @return "date_added > [변환된 초 값]" 형식의 SQL WHERE 절 문자열. 활성화 상태가 아니면 null을 반환합니다.
     */
    private String addedAfterSelection(String date) {
        // DATE_ADDED is stored in seconds, so the parsed milliseconds are divided by 1000 and
        // truncated. For example, 90,500 ms gives "date_added > 90".
        if(state == enabledState)
            return MediaStore.Video.Media.DATE_ADDED + " > " + (long) (DateTimeFactory.ofText(date).toMillis() / 1000.0);
        else
            return null;
    }

    /**
     * 특정 파일 경로와 일치하는 미디어를 검색하기 위한 SQL 문자열을 생성합니다.
     * 경로 안의 작은따옴표는 SQL 규칙에 따라 두 번 써서 이스케이프합니다.
     *
     * @param path 일치시킬 파일의 경로.
     * @return {@code _data = '[파일경로]'} 형식의 SQL WHERE 절 문자열.
     */
    private String dataSelection(String path) {
        // Single quotes are doubled, so it's.mp4 becomes 'it''s.mp4' inside the literal. A null
        // path becomes the text "null" through String.valueOf and is compared as that text.
        if(state == enabledState)
            return MediaStore.Video.VideoColumns.DATA + " = '" + String.valueOf(path).replace("'", "''") +"'";
        else
            return null;
    }

    /**
     * DCIM 디렉토리 내에 있는 미디어를 검색하기 위한 SQL 문자열을 생성합니다.
     *
     * @return {@code _data like '%DCIM%'} 형식의 SQL WHERE 절 문자열.
     */
    private String dcimSelection() {
        if(state == enabledState) {
            // The % on both sides matches DCIM anywhere in the path, not only as a top-level
            // folder.
            return MediaStore.Video.VideoColumns.DATA + " like '%DCIM%' ";
        } else {
            return null;
        }
    }

    /**
     * DCIM 내의 미디어 중, 특정 날짜 이후에 추가된 것을 검색하는 SQL 문자열을 생성합니다.
     *
     * @param noLatitude 위치 정보(latitude) 유무에 따른 필터링 조건입니다.
     * <ul>
     *     <li>{@code true}: 위치 정보가 <b>없는</b> 미디어를 검색합니다.</li>
     *     <li>{@code false}: 위치 정보가 <b>있는</b> 미디어를 검색합니다.</li>
     * </ul>
     * @param timeSeconds 기준이 되는 날짜 (초 단위). 이 값보다 나중에 추가된 미디어를 검색합니다.
     * @return DCIM 경로, 위치 정보, 추가된 날짜를 모두 조건으로 포함하는 SQL WHERE 절 문자열.
     */
    private String dcimAddedAfterSelection(boolean noLatitude, long timeSeconds) {
        // timeSeconds must already be in seconds; listDcimAddedAfter divides by 1000 before calling.
        // true selects rows whose latitude IS NULL, and false selects latitude <> 0. Because <> 0
        // is never true for NULL, the branches never overlap, and rows with latitude exactly 0
        // fall in neither.
        if(state == enabledState) {
            if (noLatitude)
                return MediaStore.Video.VideoColumns.DATA + " like '%DCIM%' and "
                        + MediaStore.Video.VideoColumns.LATITUDE
                        + " is null and "
                        + MediaStore.Video.VideoColumns.DATE_ADDED + " > " + timeSeconds;
            else
                return MediaStore.Video.VideoColumns.DATA + " like '%DCIM%' and "
                        + MediaStore.Video.VideoColumns.LATITUDE
                        + " <> 0 and "
                        + MediaStore.Video.VideoColumns.DATE_ADDED + " > " + timeSeconds;
        } else
            return null;
    }

    /**
     * 검색 결과를 지정된 개수만큼 먼저 온 순서대로 제한하는 SQL 문자열을 생성합니다.
     *
     * @param limit 가져올 최대 항목 수.
     * @return {@code _id LIMIT [개수]} 형식의 SQL LIMIT 절 문자열.
     */
    private String firstLimit(int limit) {
        // This text is passed as the sortOrder argument, so it follows ORDER BY. For example, "_id
        // LIMIT 1" orders by ascending id and keeps the first row.
        if(state == enabledState)
            return MediaStore.Video.VideoColumns._ID + " LIMIT " + limit;
        else
            return null;
    }

    /**
     * 주어진 ID를 사용하여 특정 미디어를 검색하기 위한 SQL 문자열을 생성합니다.
     *
     * @param id 검색할 미디어의 ID.
     * @return {@code _id = '[id]'} 형식의 SQL WHERE 절 문자열.
     */
    private String idSelection(long id) {
        // The id is written as a quoted literal, for example "_id = '42'".
        if(state == enabledState)
            return MediaStore.Video.VideoColumns._ID + " = '" + id + "'";
        else
            return null;
    }

    /**
     * 검색 결과를 지정된 개수만큼 최신 순서대로 제한하는 SQL 문자열을 생성합니다.
     *
     * @param limit 가져올 최대 항목 수.
     * @return {@code _id DESC LIMIT [개수]} 형식의 SQL LIMIT 절 문자열.
     */
    private String latestLimit(int limit) {
        // Used as sortOrder: with limit 5 the query keeps the five rows with the highest _id.
        if(state == enabledState)
            return MediaStore.Video.VideoColumns._ID + " DESC LIMIT " + limit;
        else
            return null;
    }

    /**
     * 위치 정보(위도/경도)가 있는 미디어를 검색하기 위한 SQL 문자열을 생성합니다.
     *
     * @return {@code latitude <> 0} 형식의 SQL WHERE 절 문자열.
     */
    private String locationSelection() {
        // Rows with NULL latitude are excluded too, since NULL <> 0 is not true in SQL.
        if(state == enabledState)
            return MediaStore.Video.VideoColumns.LATITUDE + " <> 0 ";
        else
            return null;
    }

    /**
     * 검색 결과를 지정된 개수만큼 위치 정보를 기준으로 정렬하고 제한하는 SQL 문자열을 생성합니다.
     *
     * @param limit 가져올 최대 항목 수.
     * @return {@code latitude, longitude LIMIT [개수]} 형식의 SQL LIMIT 절 문자열.
     */
    private String locationLimit(int limit) {
        if(state == enabledState)
            return MediaStore.Video.VideoColumns.LATITUDE+", "+MediaStore.Video.VideoColumns.LONGITUDE + " LIMIT " + limit;
        else
            return null;
    }

    /**
     * ContentUri를 반환합니다.
     *
     * @return ContentUri
     */
    private Uri getContentUri() {
        if(state ==enabledState)
            return contentUri;
        else
            return null;
    }

    /**
     * projection을 반환합니다.
     *
     * @return projection
     */
    private String[] getProjection() {
        if(state==enabledState) {
            return projection;
        } else {
            return null;
        }
    }

    /**
     * 상태를 enabledState로 바꿉니다.
     */
    private void enable() {
        // Called from the MediaHelper constructor. Nothing here sets state back afterwards.
        state = enabledState;
    }

    // Singleton 패턴을 사용하여 MediaQuery의 인스턴스를 생성하고 MediaHelper를 반환하는 메소드입니다.
    public static MediaHelper getHelper(Context context) {
        if(instance == null)
            instance = new MediaQuery();

        // The MediaQuery is created once, and each call builds a new MediaHelper for the given
        // context.
        return instance.createHelper(context);
    }

    // MediaHelper의 새로운 인스턴스를 생성하는 메소드입니다.
    private MediaHelper createHelper(Context context) {
        return new MediaHelper(context);
    }

    // Cursor로부터 첫 번째 조회 결과를 읽어 VideoRecord 객체로 변환하는 메소드입니다.
    private VideoRecord readFirst(Cursor cursor) {
        VideoRecord video = null;
        if(cursor != null) {
            // A fresh cursor sits before the first row, so one moveToNext reaches it. An empty
            // cursor yields null. The cursor is closed here and must not be reused by the caller.
            if (cursor.moveToNext()) {
                video = readVideo(cursor);
            }
            cursor.close();
        }
        return video;
    }

    // Cursor로부터 모든 조회 결과를 읽어 VideoRecord 객체 리스트로 변환하는 메소드입니다.
    private ArrayList<VideoRecord> readAll(Cursor cursor) {
        ArrayList<VideoRecord> videos = new ArrayList<>();

        // A null or empty cursor gives an empty list, never null.
        if(cursor != null) {
            while (cursor.moveToNext()) {
                videos.add(readVideo(cursor));
            }

            cursor.close();
        }

        return videos;
    }

    // Cursor의 현재 위치에서 비디오 데이터를 읽어 VideoRecord 객체로 생성하는 메소드입니다.
    @SuppressLint("InlinedApi")
    private VideoRecord readVideo(Cursor cursor) {
        // The record is created before the state check, so one is always returned. When not
        // enabled, its base Uri is null and no fields are set.
        VideoRecord video = new VideoRecord(getContentUri());

        if(state == enabledState) {
            try {
                // If any column read throws, the remaining setters are skipped and the partly
                // filled record is still returned.
                video.setMediaId(Long.parseLong(CursorUtil.getString(cursor, MediaStore.Video.VideoColumns._ID)));
                video.setPath(CursorUtil.getString(cursor, MediaStore.Video.VideoColumns.DATA));
                video.setLatitude(CursorUtil.getDouble(cursor, MediaStore.Video.VideoColumns.LATITUDE));
                video.setLongitude(CursorUtil.getDouble(cursor, MediaStore.Video.VideoColumns.LONGITUDE));
                // DATE_ADDED holds seconds; setDateAddedSeconds multiplies by 1000.
                video.setDateAddedSeconds(CursorUtil.getInt(cursor, MediaStore.Video.VideoColumns.DATE_ADDED));
                video.setSize(CursorUtil.getLong(cursor, MediaStore.Video.VideoColumns.SIZE));
                video.setDisplayName(CursorUtil.getString(cursor, MediaStore.Video.VideoColumns.DISPLAY_NAME));
                video.setMimeType(CursorUtil.getString(cursor, MediaStore.Video.VideoColumns.MIME_TYPE));
                video.setWidth(CursorUtil.getInt(cursor, MediaStore.Video.VideoColumns.WIDTH));
                video.setHeight(CursorUtil.getInt(cursor, MediaStore.Video.VideoColumns.HEIGHT));
                video.setDuration(CursorUtil.getInt(cursor, MediaStore.Video.VideoColumns.DURATION));
                video.setArtist(CursorUtil.getString(cursor, MediaStore.Video.VideoColumns.ARTIST));
                video.setAlbum(CursorUtil.getString(cursor, MediaStore.Video.VideoColumns.ALBUM));
                video.setResolution(CursorUtil.getString(cursor, MediaStore.Video.VideoColumns.RESOLUTION));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return video;
    }

    /**
     * 미디어의 상세 정보를 담기 위한 데이터 클래스입니다.
     * 데이터 저장 및 접근을 위한 Getter/Setter 메소드를 제공합니다.
     */
    public static class VideoRecord {
        private Uri uri; // 이 미디어가 속한 기본 URI입니다.
        private long mediaId; // 미디어의 고유 ID
        private double latitude;
        private double longitude;
        private long size;
        private String dateAdded;
        private String path;
        private String displayName;
        private String mimeType;
        private String resolution;
        private int width;
        private int height;
        private int duration;
        private String album;
        private String artist;

        /**
         * VideoRecord 객체를 생성합니다.
         * 이 미디어 레코드에 접근할 수 있는 기본 URI를 넘겨주어야 합니다.
         *
         * @param baseUri 이 미디어가 속한 MediaStore의 기본 URI (Video.Media.EXTERNAL_CONTENT_URI 등).
         */
        public VideoRecord(Uri baseUri) {
            this.uri = baseUri;
        }

        public void setDateAdded(String dateAdded) {
            this.dateAdded = dateAdded;
        }
        public void setResolution(String resolution) { this.resolution = resolution; }
        public void setSize(long size) { this.size = size; }
        public void setWidth(int width) { this.width = width; }

        public String getAlbum() {
            return album;
        }

        public String getArtist() {
            return artist;
        }

        public int getDuration() {
            return duration;
        }

        public int getHeight() {
            return height;
        }

        public long getMediaId() {
            return mediaId;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getMimeType() {
            return mimeType;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPath() {
            return path;
        }

        public String getDateAdded() { return dateAdded; }

        public String getResolution() { return resolution; }

        public long getSize() { return size; }
        /**
         * 이 미디어의 구체적인 URI를 반환합니다. (예: content://.../video_id)
         *
         * @return 이 비디오에 대한 Uri 객체. 기본 URI가 없으면 null.
         */
        public Uri getUri() {
            if (uri != null) {
                // Appends the id as the last path segment: base .../video/media with id 42 gives
                // .../video/media/42. A record whose mediaId was never set yields .../0.
                return ContentUris.withAppendedId(uri, mediaId);
            }
            return null;
        }

        public int getWidth() {
            return width;
        }

        /**
         * @param album 앨범명을 저장합니다.
         */
        public void setAlbum(String album) {
            this.album = album;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setMediaId(long mediaId) {
            this.mediaId = mediaId;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setPath(String path) {
            this.path = path;
        }

        // 초 단위 값을 받아 밀리초로 바꾼 뒤 날짜 문자열로 저장합니다.
        public void setDateAddedSeconds(long dateAddedSeconds) {
            // The value arrives in seconds. Multiplying as a long keeps large values from
            // overflowing int: 2,000,000,000 s becomes 2,000,000,000,000 ms.
            this.dateAdded = DateTimeFactory.ofMillis(dateAddedSeconds * 1000L).toText();
        }
    }

    /**
     * 미디어 관련 컨텐츠 상호 작용을 담당하는 클래스.
     */
    public class MediaHelper {
        private ContentResolver resolver; // 콘텐츠 제공자의 데이터에 접근하기 위한 객체
        private Context context; // 애플리케이션의 컨텍스트

        private MediaHelper(Context context) {
            this.context = context;
            resolver = context.getContentResolver();
            // Switches the shared MediaQuery state so the helpers used below return a non-null
            // Uri, projection and selections.
            enable();
        }

        /**
         * 지정한 경로에 대한 파일을 삭제합니다.
         * 해당 경로의 파일이 없을 경우 0 을 반환하고 있을 경우 삭제된 파일의 id 를 반환합니다.
         * @param path 삭제할 파일의 경로
         * @return 삭제된 경우 해당 파일의 id 없는 경우 0
         */
        public long deleteByPath(String path) {
            VideoRecord video = findByPath(path);

            if(video != null) {
                // The row is found by path first and then deleted by id. The id is returned
                // whenever the lookup found a row, regardless of how many rows delete removed.
                resolver.delete(getContentUri(), idSelection(video.getMediaId()), null);

                return video.getMediaId();
            } else
                return 0;
        }

        /**
         * 전체 미디어를 조회한 커서를 {@code CursorUtil.logFirst}에 넘깁니다.
         * @param count logFirst에 넘길 항목 수
         */
        public void logCursor(int count) {
            // Null projection and selection, so every column of every row is handed to logFirst.
            Cursor c = CursorUtil.query2(context, getContentUri(),
                    null, null, null, null);
            CursorUtil.logFirst(c, count);
            c.close();
        }

        /**
         * ID로 비디오 정보를 찾는 메소드입니다.
         *
         * @param id 비디오 ID
         * @return VideoRecord 객체
         */
        public VideoRecord findById(long id) {
            Cursor cursor = resolver.query(getContentUri(), getProjection(),
                    idSelection(id), null, null);
            return readFirst(cursor);
        }

        /**
         * MediaStore 전체 비디오 총 개수를 반환합니다.
         * 데이터베이스에서 미디어를 조회하고 그 결과(Cursor)에서 행(row)의 개수를 직접 셉니다.
         * @return 전체 비디오 개수 (정수)
         */
        public int count() {
            Cursor cursor = resolver.query(getContentUri(), getProjection(),
                    null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            }
            // A null cursor yields -1 here, while countAddedAfter yields 0 for the same case.
            return -1; // cursor가 null일 경우 -1 반환
        }

        /**
         * 주어진 시각 이후에 추가된(date_added) 항목들의 개수를 셉니다.
         * @param text 문자열 형식의 시각
         * @return 카운트 결과
         */
        public int countAddedAfter(String text) {
            // The count comes from loading the full projection and reading getCount, not from a
            // COUNT query.
            Cursor cursor = resolver.query(getContentUri(), getProjection(),
                    addedAfterSelection(text), null, null); // sortOrder는 카운트에 영향을 주지 않으므로 null로도 충분합니다.

            if (cursor != null) {
                int count = cursor.getCount();
                cursor.close();
                return count;
            } else {
                // 쿼리 실패 시 0을 반환합니다.
                return 0;
            }
        }

        /**
         * 가장 최근의 <code>limit</code> 개 비디오 목록을 반환합니다.
         * @param limit 가장 최근 순서로 가져올 비디오 개수
         * @return VideoRecord 리스트
         */
        public ArrayList<VideoRecord> listNewest(int limit) {
            Cursor cursor = resolver.query(getContentUri(), getProjection(),
                    null, null, latestLimit(limit));
            return readAll(cursor);
        }

        /**
         * 가장 최근의 <code>limit</code> 개, DCIM 경로의 미디어 목록을 반환합니다.
         * @param limit 요청 개수
         * @return DCIM VideoRecord 리스트
         */
        public ArrayList<VideoRecord> listDcim(int limit) {
            Cursor cursor = resolver.query(getContentUri(), getProjection(),
                    dcimSelection(), null, latestLimit(limit));
            return readAll(cursor);
        }

        /**
         * DCIM 경로에서 특정 위치 정보 유무와 추가 날짜 조건을 만족하는 모든 비디오 목록을 반환합니다.
         * @param noLatitude true: 위치 정보가 없는 비디오, false: 위치 정보가 있는 비디오
         * @param timeMillis 이 시각(밀리초) 이후에 추가된 비디오만 검색
         * @return VideoRecord 리스트
         */
        public ArrayList<VideoRecord> listDcimAddedAfter(boolean noLatitude, long timeMillis) {
            // DATE_ADDED is compared in seconds, so milliseconds are converted and truncated
            // first: 1,500 ms becomes 1.
            Cursor cursor = resolver.query(getContentUri(), getProjection(),
                    dcimAddedAfterSelection(noLatitude, (long) (timeMillis / 1000.0)), null, null);
            return readAll(cursor);
        }

        /**
         * 위치 정보가 있는 가장 최근의 <code>limit</code> 개 비디오 목록을 반환합니다.
         * @param limit 가져올 비디오 개수
         * @return VideoRecord 리스트
         */
        public ArrayList<VideoRecord> listGeotagged(int limit) {
            Cursor cursor = resolver.query(getContentUri(), getProjection(),
                    locationSelection(), null, latestLimit(limit));
            return readAll(cursor);
        }

        /**
         * 비디오 파일의 경로로 비디오 정보를 찾는 메소드입니다.
         *
         * @param path 비디오 파일의 경로
         * @return VideoRecord 객체
         */
        public VideoRecord findByPath(String path) {
            // firstLimit(1) keeps only the lowest _id when several rows share the same path.
            Cursor cursor = resolver.query(getContentUri(), getProjection(),
                    dataSelection(path), null, firstLimit(1));
            return readFirst(cursor);
        }

        /**
         * 비디오 파일의 URI로 비디오 정보를 찾는 메소드입니다.
         *
         * @param uri 비디오 파일의 URI 문자열
         * @return VideoRecord 객체
         */
        public VideoRecord findByUri(String uri) {
            Uri u = Uri.parse(uri);
            // The Uri is queried as given, with no selection. If it names a collection, readFirst
            // still returns only the first row.
            Cursor cursor = resolver.query(u, getProjection(),
                    null, null, null);
            return readFirst(cursor);
        }

        /**
         * MediaStore의 특정 미디어에 대한 위치 정보(위도, 경도)를 업데이트합니다.
         *
         * @param uriString 업데이트할 미디어의 전체 Uri 문자열.
         * @param latitude 새로 설정할 위도.
         * @param longitude 새로 설정할 경도.
         * @return 업데이트된 행의 수.
         */
        public int updateLocation(String uriString, double latitude, double longitude) {
            int updatedCount = 0;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.LATITUDE, latitude);
            values.put(MediaStore.Video.Media.LONGITUDE, longitude);
            Uri targetUri = Uri.parse(uriString);

            // No selection is passed, so the update applies to every row the Uri addresses. The
            // return value is the provider's count of changed rows.
            updatedCount = resolver.update(
                    targetUri,
                    values, null, null
            );
            return updatedCount;
        }
    }
}
