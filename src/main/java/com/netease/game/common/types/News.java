/*
 * Holds one news item's text, links and metadata as plain strings. Its static formatBody rewrites
 * an HTML body for display in four passes: centring images, dropping enlarge-image links, turning
 * video tags into thumbnail links, and finally stripping all anchor tags. Because the last pass
 * runs after the video pass, the anchors it created are removed too and only the thumbnail img
 * remains.
 */
package com.netease.game.common.types;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class News {
	
	private String title ;
	
	private String content;
	
	//新闻链接
	private String url;
	
	private String source;
	
	private String updateTime;
	
	private String digest;
	
	private String picUrl;
	
	private String innerTitle;
	
	private String innerContent;
	
	private String type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	public String getInnerTitle() {
		return innerTitle;
	}

	public void setInnerTitle(String innerTitle) {
		this.innerTitle = innerTitle;
	}

	public String getInnerContent() {
		return innerContent;
	}

	public void setInnerContent(String innerContent) {
		this.innerContent = innerContent;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public static String formatBody(String body){
		// Matches only self-closing img tags that end in "/>". An img closed with a plain ">" is
		// left unchanged.
		String imgTag = "<\\s*img\\s+([^>]*)\\s*/>";
		String iTagPrefix = "<p align=\"center\">";
		
		String iTagsubfix = "width=90%/></p>";
		
		Pattern patternImage = Pattern.compile(imgTag);
        Matcher matcherImage = patternImage.matcher(body);
        
        while(matcherImage.find()){
        		String imgTemp = matcherImage.group(0);
        		// For example, <img src="a.jpg" /> becomes <p align="center"><img src="a.jpg"
        		// width=90%/></p>. The text up to "/>" is kept and the width and closing tags are
        		// appended.
        		String reTemp = iTagPrefix + imgTemp.substring(0, imgTemp.indexOf("/>")) + iTagsubfix ;
        		// String.replace rewrites every identical copy of the tag at once. The matcher
        		// keeps scanning the text it was built on, so these edits do not shift the
        		// positions it finds.
        		body = body.replace(imgTemp, reTemp);
        }
        
        //去掉查看大图标签
        String bigImgTag = "<\\s*a\\s+([^>]*)\\s*>查看大图</a>";
        Pattern patternBigImage = Pattern.compile(bigImgTag);
        Matcher matcherBig = patternBigImage.matcher(body);
        while(matcherBig.find()){
        		String bigImgTempString = matcherBig.group(0);
        		body = body.replace(bigImgTempString, "");
        }
        
        String videoTag = "<\\s*video\\s+([^>]*)\\s*/>";
        Pattern patternVideo = Pattern.compile(videoTag);
        Matcher matcherVideo = patternVideo.matcher(body);
        String srcSignStart = "src=";
        String imgSignStart = "thumbnail=";
        String aTagPrefix = "</p><p align=\"center\"><span><a href=";
        String aTagSuffix = ">";
        String imgTagPrefix = "<img src=";
        String imgTagSuffix = " width=90%/></a></span>";
        while(matcherVideo.find()){
        		String videoTemp = matcherVideo.group();
        		String src = videoTemp;
        		// The search for the closing quote starts two characters past "src=", which skips
        		// the opening quote. The cut keeps both quotes, so src="v.mp4" yields "v.mp4" with
        		// its quotes ready to go after href=. The thumbnail is cut the same way.
        		int srcStart = videoTemp.indexOf(srcSignStart);
        		String videoUrl = videoTemp.substring(srcStart);
        		int srcEnd  = videoUrl.indexOf("\"", srcSignStart.length() + 2);
        		videoUrl = videoUrl.substring(srcSignStart.length(), srcEnd + 1);
        		
        		int imgStart = videoTemp.indexOf(imgSignStart);
        		String imgUrl = videoTemp.substring(imgStart);
        		int imgEnd = imgUrl.indexOf("\"", imgSignStart.length() + 2);
        		imgUrl = imgUrl.substring(imgSignStart.length(), imgEnd + 1);
        		
        		 // <video src="v.mp4" thumbnail="t.jpg" /> becomes </p><p align="center"><span><a
        		 // href="v.mp4"><img src="t.jpg" width=90%/></a></span>.
        		 videoTemp = aTagPrefix + videoUrl + aTagSuffix
        				+ imgTagPrefix + imgUrl + imgTagSuffix;
        		 body = body.replace(src, videoTemp);
        		
        }
        
        //去掉a标签
        body = body.replaceAll("<a\\b[^>]*>", "");
        body = body.replaceAll("</a>", "");
        
		return body;
	}
	
	
	//新闻转化成数据
	public String[] toStringArrays(){
		// Only the title goes into the array. The other fields are not included.
		String[] array = {title};
		return array;
	}
}
