/*
 * Holds the fetched nail items in memory: one list of images and one of videos for all colors,
 * plus one list per named color for each, along with the currently selected color and content
 * type. As a Dagger singleton, one instance is shared by everything injected from the same scoped
 * component, so a list stored by one screen is the one any other screen reads. The class never
 * filters, fills or cross-checks lists itself; whatever list goes in through a setter is the one
 * its getter hands back. Each list starts empty, the color starts at ALL and the type at IMAGE.
 */
package com.lantenix.nailsdesigns.manager;

import com.lantenix.nailsdesigns.model.ContentType;
import com.lantenix.nailsdesigns.model.NailColor;
import com.lantenix.nailsdesigns.model.NailModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Data manager.
 */
@Singleton
public class DataManager {

    /**
     * List contains all fetched images.
     */
    private List<NailModel> allImages = new ArrayList<>();

    /**
     * List contains all fetched red images.
     */
    private List<NailModel> redImages = new ArrayList<>();

    /**
     * List contains all fetched pink images.
     */
    private List<NailModel> pinkImages = new ArrayList<>();

    /**
     * List contains all fetched purple images.
     */
    private List<NailModel> purpleImages = new ArrayList<>();

    /**
     * List contains all fetched blue images.
     */
    private List<NailModel> blueImages = new ArrayList<>();

    /**
     * List contains all fetched green images.
     */
    private List<NailModel> greenImages = new ArrayList<>();

    /**
     * List contains all fetched yellow images.
     */
    private List<NailModel> yellowImages = new ArrayList<>();

    /**
     * List contains all fetched orange images.
     */
    private List<NailModel> orangeImages = new ArrayList<>();

    /**
     * List contains all fetched black images.
     */
    private List<NailModel> blackImages = new ArrayList<>();

    /**
     * List contains all fetched white images.
     */
    private List<NailModel> whiteImages = new ArrayList<>();

    /**
     * List contains all fetched gold images.
     */
    private List<NailModel> goldImages = new ArrayList<>();

    /**
     * List contains all fetched silver images.
     */
    private List<NailModel> silverImages = new ArrayList<>();

    /**
     * Brown images; like the other per-color lists it stays empty until replaced through its
     * setter.
     */
    private List<NailModel> brownImages = new ArrayList<>();

    /**
     * List contains all fetched videos.
     */
    private List<NailModel> allVideos = new ArrayList<>();

    /**
     * List contains all fetched red videos.
     */
    private List<NailModel> redVideos = new ArrayList<>();

    /**
     * List contains all fetched pink videos.
     */
    private List<NailModel> pinkVideos = new ArrayList<>();

    /**
     * List contains all fetched purple videos.
     */
    private List<NailModel> purpleVideos = new ArrayList<>();

    /**
     * List contains all fetched blue videos.
     */
    private List<NailModel> blueVideos = new ArrayList<>();

    /**
     * List contains all fetched green videos.
     */
    private List<NailModel> greenVideos = new ArrayList<>();

    /**
     * List contains all fetched yellow videos.
     */
    private List<NailModel> yellowVideos = new ArrayList<>();

    /**
     * List contains all fetched orange videos.
     */
    private List<NailModel> orangeVideos = new ArrayList<>();

    /**
     * List contains all fetched brown videos.
     */
    private List<NailModel> brownVideos = new ArrayList<>();

    /**
     * List contains all fetched black videos.
     */
    private List<NailModel> blackVideos = new ArrayList<>();

    /**
     * List contains all fetched white videos.
     */
    private List<NailModel> whiteVideos = new ArrayList<>();

    /**
     * List contains all fetched gold videos.
     */
    private List<NailModel> goldVideos = new ArrayList<>();

    /**
     * List contains all fetched silver videos.
     */
    private List<NailModel> silverVideos = new ArrayList<>();

    /**
     * Current nail color.
     */
    private NailColor nailColor = NailColor.ALL;

    /**
     * Current content type.
     */
    private ContentType contentType = ContentType.IMAGE;

    /**
     * Default constructor.
     */
    @Inject
    public DataManager() {
    }

    /**
     * Hands back the stored list itself, not a copy, so adding to or clearing the result changes
     * what every later caller of this getter sees.
     */
    public List<NailModel> getAllImageModels() {
        return allImages;
    }

    /**
     * Keeps the caller's list by reference, so the caller's later edits show here too; passing
     * null makes getAllImageModels return null until another list is set. The per-color lists are
     * not derived from it and can disagree with it.
     */
    public void setAllImages(final List<NailModel> allImages) {
        this.allImages = allImages;
    }

    /**
     * Returns the red image list; it is empty until setRedImages runs, so an empty result can mean
     * either nothing stored yet or nothing of that color.
     */
    public List<NailModel> getRedImages() {
        return redImages;
    }

    /**
     * Swaps in a new red list; a reference obtained earlier from getRedImages still points to the
     * old list and will not see the new items.
     */
    public void setRedImages(final List<NailModel> redImages) {
        this.redImages = redImages;
    }

    public List<NailModel> getPinkImages() {
        return pinkImages;
    }

    /**
     * Replaces only the pink image list; the all-colors list keeps whatever it held before.
     */
    public void setPinkImages(final List<NailModel> pinkImages) {
        this.pinkImages = pinkImages;
    }

    public List<NailModel> getPurpleImages() {
        return purpleImages;
    }

    public void setPurpleImages(final List<NailModel> purpleImages) {
        this.purpleImages = purpleImages;
    }

    public List<NailModel> getBlueImages() {
        return blueImages;
    }

    /**
     * Stores the blue list as given, including null, which getBlueImages would then return.
     */
    public void setBlueImages(final List<NailModel> blueImages) {
        this.blueImages = blueImages;
    }

    public List<NailModel> getGreenImages() {
        return greenImages;
    }

    /**
     * Green images are replaced wholesale; nothing merges the new items with the old ones.
     */
    public void setGreenImages(final List<NailModel> greenImages) {
        this.greenImages = greenImages;
    }

    public List<NailModel> getYellowImages() {
        return yellowImages;
    }

    public void setYellowImages(final List<NailModel> yellowImages) {
        this.yellowImages = yellowImages;
    }

    public List<NailModel> getOrangeImages() {
        return orangeImages;
    }

    public void setOrangeImages(final List<NailModel> orangeImages) {
        this.orangeImages = orangeImages;
    }

    /**
     * Returns the live black image list, so a caller iterating it while another caller changes it
     * can see the change mid-loop.
     */
    public List<NailModel> getBlackImages() {
        return blackImages;
    }

    public void setBlackImages(final List<NailModel> blackImages) {
        this.blackImages = blackImages;
    }

    /**
     * Replaces the white image list by reference, like every other setter here.
     */
    public List<NailModel> getWhiteImages() {
        return whiteImages;
    }

    public void setWhiteImages(final List<NailModel> whiteImages) {
        this.whiteImages = whiteImages;
    }

    /**
     * Gold images come back as stored, in the order the caller put them in.
     */
    public List<NailModel> getGoldImages() {
        return goldImages;
    }

    public void setGoldImages(final List<NailModel> goldImages) {
        this.goldImages = goldImages;
    }

    public List<NailModel> getSilverImages() {
        return silverImages;
    }

    public void setSilverImages(final List<NailModel> silverImages) {
        this.silverImages = silverImages;
    }

    /**
     * Brown image list, read the same way as the other colors and independent of allImages.
     */
    public List<NailModel> getBrownImages() {
        return brownImages;
    }

    public void setBrownImages(final List<NailModel> brownImages) {
        this.brownImages = brownImages;
    }

    /**
     * Video lists mirror the image lists one for one but are separate objects, so storing images
     * never touches any video list.
     */
    public List<NailModel> getAllVideos() {
        return allVideos;
    }

    /**
     * Replaces the all-colors video list; the per-color video lists are not updated from it and
     * can drift out of step with it.
     */
    public void setAllVideos(final List<NailModel> allVideos) {
        this.allVideos = allVideos;
    }

    public List<NailModel> getRedVideos() {
        return redVideos;
    }

    public void setRedVideos(final List<NailModel> redVideos) {
        this.redVideos = redVideos;
    }

    public List<NailModel> getPinkVideos() {
        return pinkVideos;
    }

    /**
     * Stores the pink video list by reference; the caller's list becomes the shared one.
     */
    public void setPinkVideos(List<NailModel> pinkVideos) {
        this.pinkVideos = pinkVideos;
    }

    public List<NailModel> getPurpleVideos() {
        return purpleVideos;
    }

    public void setPurpleVideos(final List<NailModel> purpleVideos) {
        this.purpleVideos = purpleVideos;
    }

    public List<NailModel> getBlueVideos() {
        return blueVideos;
    }

    /**
     * Replaces the blue video list; an empty list clears what getBlueVideos returns.
     */
    public void setBlueVideos(final List<NailModel> blueVideos) {
        this.blueVideos = blueVideos;
    }

    public List<NailModel> getGreenVideos() {
        return greenVideos;
    }

    public void setGreenVideos(List<NailModel> greenVideos) {
        this.greenVideos = greenVideos;
    }

    public List<NailModel> getYellowVideos() {
        return yellowVideos;
    }

    /**
     * Yellow videos are swapped in as given, with no copy or check for null.
     */
    public void setYellowVideos(List<NailModel> yellowVideos) {
        this.yellowVideos = yellowVideos;
    }

    public List<NailModel> getOrangeVideos() {
        return orangeVideos;
    }

    public void setOrangeVideos(List<NailModel> orangeVideos) {
        this.orangeVideos = orangeVideos;
    }

    /**
     * Brown videos here sit between orange and black, but behave exactly like the other video
     * lists.
     */
    public List<NailModel> getBrownVideos() {
        return brownVideos;
    }

    public void setBrownVideos(List<NailModel> brownVideos) {
        this.brownVideos = brownVideos;
    }

    public List<NailModel> getBlackVideos() {
        return blackVideos;
    }

    /**
     * Stores the black video list; earlier references from getBlackVideos keep the old list.
     */
    public void setBlackVideos(List<NailModel> blackVideos) {
        this.blackVideos = blackVideos;
    }

    public List<NailModel> getWhiteVideos() {
        return whiteVideos;
    }

    public void setWhiteVideos(final List<NailModel> whiteVideos) {
        this.whiteVideos = whiteVideos;
    }

    public List<NailModel> getGoldVideos() {
        return goldVideos;
    }

    /**
     * Replaces the gold video list by reference.
     */
    public void setGoldVideos(final List<NailModel> goldVideos) {
        this.goldVideos = goldVideos;
    }

    public List<NailModel> getSilverVideos() {
        return silverVideos;
    }

    /**
     * Silver videos are the last of the lists; like the rest, the new list fully replaces the old.
     */
    public void setSilverVideos(final List<NailModel> silverVideos) {
        this.silverVideos = silverVideos;
    }

    /**
     * Starts at ALL until setNailColor is called; reading it does not select or change any list.
     */
    public NailColor getNailColor() {
        return nailColor;
    }

    /**
     * Accepts null as well, in which case getNailColor returns null and a switch on that value
     * would throw NullPointerException.
     */
    public void setNailColor(NailColor nailColor) {
        this.nailColor = nailColor;
    }

    /**
     * Starts at IMAGE; changing it does not move, reload or clear any list.
     */
    public ContentType getContentType() {
        return contentType;
    }

    /**
     * Only records the selection; no list is read, copied or cleared here.
     */
    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }
}
