/*
 * Wraps the Universal Image Loader singleton for the app. init configures it with a 10 MB disk
 * cache in the app's cache directory, a weak memory cache and a set of default display options.
 * The display methods then pass each request to that singleton together with an options object and
 * one shared listener. The option builders differ in placeholder drawable, caching policy and
 * corner rounding. The rounded, big-show and int-radius builders also store their result in the
 * static options field, which each such call overwrites. removeImageCache and remove drop a URL
 * from both caches of the same singleton that init configured.
 */
package com.quavivik.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.quavivik.app.R;

import java.io.File;
import java.io.IOException;

public class RbImageLoader {
    public static final String TAG = RbImageLoader.class.getSimpleName();
    private static DisplayImageOptions options;

    /**
     * Same object that ImageLoader.getInstance() returns, so removeImageCache, which calls
     * getInstance(), and remove, which uses this field, clear the same caches.
     */
    public static final com.nostra13.universalimageloader.core.ImageLoader mImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    private static final String IMAGELOADER_PATH = "quavivik/imageloader"; //创建imageloader所需的文件目录
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, used both as the LRU disk cache bound and as the
     * builder's diskCacheSize.
     */
    private static final int MAX_CACHE_SIZE = 10 * 1024 * 1024; // 10MB

    public static final String HTTP = "http://";
    public static final String FILE = "file:///";

    /**
     * Must run before any display or cache-removal call, because those all go through mImageLoader
     * and its caches.
     */
    public static void init(Context context) {
        // The disk cache goes in the "quavivik/imageloader" folder under the app's own cache
        // directory.
        File imageFile = StorageUtils.getOwnCacheDirectory(context, IMAGELOADER_PATH);
        L.disableLogging();//去除 debug 信息
        DiskCache diskCache;
        // The LRU cache keeps the folder at or below MAX_CACHE_SIZE, naming files with the
        // library's default file-name generator.
        try {
            diskCache = new LruDiskCache(imageFile, DefaultConfigurationFactory.createFileNameGenerator(), MAX_CACHE_SIZE);
        } catch (IOException e) {
            // If opening the LRU cache throws IOException, the same folder is used with no size
            // bound, so the app keeps working without disk eviction.
            diskCache = new UnlimitedDiskCache(imageFile);
        }
        // Thread.MIN_PRIORITY is 1, so loader threads run at priority 3, below the normal 5.
        // Memory-cached bitmaps are capped at 480x800, and only one size per URI is kept in
        // memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)//
                .diskCache(diskCache) // 设置缓存目录
                .threadPoolSize(3)//线程池内线程的数量
                .threadPriority(Thread.MIN_PRIORITY + 2)//— 设置线程的优先级
                .memoryCacheExtraOptions(480, 800)// —即保存的每个缓存文件的最大长宽
                .denyCacheImageMultipleSizesInMemory()//
                .memoryCache(new WeakMemoryCache())// 缓存的内存策略
                .defaultDisplayImageOptions(getImageOptions())//
                .diskCacheSize(MAX_CACHE_SIZE) // 最大缓存 10 MB
                .build();

        mImageLoader.init(config);
    }

    /**
     * Caches in memory and on disk and decodes as RGB_565, which uses 2 bytes per pixel instead of
     * 4 for ARGB_8888. It subsamples by an integer factor and draws the bitmap with corners
     * rounded by cornerRadiusPixels; for example, a radius of 8 gives 8-pixel arcs. A new object
     * is built on every call.
     */
    public static DisplayImageOptions getRoundImageOptions(int cornerRadiusPixels) {
        options = new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.occupying_goodscontent)
                .showImageForEmptyUri(R.drawable.occupying_goodscontent)
                .showImageOnFail(R.drawable.occupying_goodscontent).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))//
                .build();
        return options;
    }

    /**
     * Same settings as getRoundImageOptions, but with the user avatar drawable as the loading,
     * empty-URI and failure placeholder.
     */
    public static DisplayImageOptions getPersonalRoundImageOptions(int cornerRadiusPixels) {
        options = new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.user_defaul)
                .showImageForEmptyUri(R.drawable.user_defaul)
                .showImageOnFail(R.drawable.user_defaul).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))//
                .build();
        return options;
    }

    /**
     * Configured exactly like getRoundImageOptions; it still builds its own new instance.
     */
    public static DisplayImageOptions getSortRoundImageOptions(int cornerRadiusPixels) {
        options = new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.occupying_goodscontent)
                .showImageForEmptyUri(R.drawable.occupying_goodscontent)
                .showImageOnFail(R.drawable.occupying_goodscontent).cacheInMemory(true)
                .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))//
                .build();
        return options;
    }

    /**
     * Skips both caches, so every display fetches and decodes again. No loading placeholder is
     * set; only the empty-URI and failure images are given.
     */
    public static DisplayImageOptions getImageBigShowOption() {
        options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .showImageOnFail(R.drawable.occupying_goodscontent)
                .showImageForEmptyUri(R.drawable.occupying_goodscontent).build();
        return options;
    }

    /**
     * Created on the first getAnimateFadeInListener call and then reused by every display method.
     */
    private static AnimateFirstDisplayListener animateFirstListener;

    /**
     * Uses the launcher icon as the placeholder and caches on disk only.
     */
    public static DisplayImageOptions getImageOptions(int cornerRadiusPixels) {
        options = new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher)
                .showImageOnFail(R.drawable.ic_launcher).cacheInMemory(false).cacheOnDisk(true)//
                .displayer(new RoundedBitmapDisplayer(cornerRadiusPixels))//
                .build();
        return options;
    }

    /**
     * The default from init. It builds a new object and leaves the static options field
     * untouched.
     */
    public static DisplayImageOptions getImageOptions() {
        return new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.occupying_square).showImageForEmptyUri(R.drawable.occupying_square)
                .showImageOnFail(R.drawable.occupying_square).cacheInMemory(false).cacheOnDisk(true)//
                .build();
    }

    /**
     * Same settings as getImageOptions(); a fresh instance is returned on each call.
     */
    public static DisplayImageOptions getSqureImageOptions() {
        return new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.occupying_square).showImageForEmptyUri(R.drawable.occupying_square)
                .showImageOnFail(R.drawable.occupying_square).cacheInMemory(false).cacheOnDisk(true)//
                .build();
    }

    public static DisplayImageOptions getDetailSqureImageOptions() {
        return new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.occupying_goodscontent)
                .showImageForEmptyUri(R.drawable.occupying_goodscontent)
                .showImageOnFail(R.drawable.occupying_goodscontent).cacheInMemory(false).cacheOnDisk(true)//
                .build();
    }

    /**
     * Sets no placeholders, so the view keeps its current drawable while loading and on failure.
     */
    public static DisplayImageOptions getImageViewPagerOptions() {
        return new DisplayImageOptions.Builder()//
                .cacheInMemory(false).cacheOnDisk(true)//
                .build();
    }

    public static DisplayImageOptions getLogoOptions() {
        return new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.occupying_shopping).showImageForEmptyUri(R.drawable.occupying_shopping)
                .showImageOnFail(R.drawable.occupying_shopping).cacheInMemory(false).cacheOnDisk(true)//
                .build();
    }

    public static DisplayImageOptions getBannerOptions() {
        return new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.occupying_banner).showImageForEmptyUri(R.drawable.occupying_banner)
                .showImageOnFail(R.drawable.occupying_banner).cacheInMemory(false).cacheOnDisk(true)//
                .build();
    }

    public static DisplayImageOptions getProductDetialOptions() {
        return new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.occupying_goodscontent)
                .showImageForEmptyUri(R.drawable.occupying_goodscontent)
                .showImageOnFail(R.drawable.occupying_goodscontent).cacheInMemory(false).cacheOnDisk(true)//
                .build();
    }

    /**
     * Unlike getLogoOptions, which shares its placeholder, this also caches in memory.
     */
    public static DisplayImageOptions getSmallLogOptions() {
        return new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.occupying_shopping).showImageForEmptyUri(R.drawable.occupying_shopping)
                .showImageOnFail(R.drawable.occupying_shopping).cacheInMemory(true).cacheOnDisk(true)//
                .build();
    }

    public static DisplayImageOptions getUserImgOptions() {
        return new DisplayImageOptions.Builder()//
                .showImageOnLoading(R.drawable.user_defaul).showImageForEmptyUri(R.drawable.user_defaul)
                .showImageOnFail(R.drawable.user_defaul).cacheInMemory(false).cacheOnDisk(true)//
                .build();
    }

    /**
     * The listener is lazily built, so callers all receive the same instance after the first call.
     */
    public static ImageLoadingListener getAnimateFadeInListener() {
        if (animateFirstListener == null) {
            animateFirstListener = new AnimateFirstDisplayListener();
        }
        return animateFirstListener;
    }

    public static void removeImageCache(String url) {
        // A null or empty URL is ignored. Otherwise the URL is evicted from memory first and then
        // from disk.
        if (!TextUtils.isEmpty(url)) {
            //移除内存缓存
            MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
            //移除磁盘文件缓存
            DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
        }
    }

    /**
     * Has no empty check, unlike removeImageCache, and evicts from disk before memory.
     */
    public static void remove(String path) {
        DiskCacheUtils.removeFromCache(path, mImageLoader.getDiskCache());
        MemoryCacheUtils.removeFromCache(path, mImageLoader.getMemoryCache());
    }

    public static void displayImage(String imageUri, ImageView imageView) {
        // The two-argument form uses getImageBigShowOption, so the image is never cached.
        mImageLoader.displayImage(imageUri, imageView, RbImageLoader.getImageBigShowOption(), getAnimateFadeInListener());
    }

    // 使用初始化时设置的默认显示选项
    public static void displayImageWithoutDefult(String imageUri, ImageView imageView) {
        // Passes no options, so the loader uses the defaults set in init (getImageOptions()).
        mImageLoader.displayImage(imageUri, imageView, getAnimateFadeInListener());
    }

    public static void displayImage(String imageUri, int cornerRadiusPixels, ImageView imageView) {
        // Builds new rounded options on each call and overwrites the static options field.
        mImageLoader.displayImage(imageUri, imageView, getRoundImageOptions(cornerRadiusPixels), getAnimateFadeInListener());
    }

    public static void displayPersonalImage(String imageUri, int cornerRadiusPixels, ImageView imageView) {
        mImageLoader.displayImage(imageUri, imageView, getPersonalRoundImageOptions(cornerRadiusPixels), getAnimateFadeInListener());
    }

    public static void displaySortImage(String imageUri, int cornerRadiusPixels, ImageView imageView) {
        mImageLoader.displayImage(imageUri, imageView, getSortRoundImageOptions(cornerRadiusPixels), getAnimateFadeInListener());
    }

    public static void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options) {
        // Caller-supplied options are used unchanged; only the shared listener is added.
        mImageLoader.displayImage(imageUri, imageView, options, getAnimateFadeInListener());
    }

}
