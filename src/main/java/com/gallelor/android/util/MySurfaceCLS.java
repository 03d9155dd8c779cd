/*
 * Bundles the views, renderers and identifiers of one video slot as public fields that callers
 * read and assign directly; the accessors only read or write those same fields.
 */
package com.gallelor.android.util;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;
import com.gallelor.android.ActiveMeeting7.GLRenderer;
import com.gallelor.android.ActiveMeeting7.VidDecWindow;
import com.gallelor.android.ActiveMeeting7.VideoRender;

/**
 * One video slot of the meeting screen: slot 0 is the local preview, the others show remote
 * videos. It holds the slot's surface, renderer, labels and statistics.
 */
public class MySurfaceCLS {
	public SurfaceView m_mySurface;
	public GLRenderer m_GLRenderer;
	public VideoRender m_videoRender;
	public VidDecWindow m_VidDecWindow;
	public TextView m_ShowVideoInfo;
	public ImageView myVideoBmp;
	public ActiveMeeting7Activity.videoData m_videoData;
	/**
	 * Both stay -1 until setnChannel or setM_nSrcID assigns a value.
	 */
	public int m_nChannel = -1;
	public int m_nSrcID = -1;
	public boolean m_allClose = false;
	public String m_h265 = "H.264 ";
	/**
	 * Private, unlike the other fields, so it is reached only through isOpen and setOpen; it
	 * starts false.
	 */
	private boolean m_isOpen = false;

	public boolean isOpen() {
		return m_isOpen;
	}

	public void setOpen(boolean open) {
		m_isOpen = open;
	}

	public int getM_nSrcID() {
		return m_nSrcID;
	}

	public void setM_nSrcID(int id) {
		m_nSrcID = id;
	}

	public int getnChannel() {
		return m_nChannel;
	}

	public void setnChannel(int channel) {
		m_nChannel = channel;
	}

	public void setnIndex(int index) {
	}

	public void setM_mySurfaceRect(int rect) {
	}

	public GLRenderer getM_GLRenderer() {
		return m_GLRenderer;
	}

	public VideoRender getM_videoRender() {
		return m_videoRender;
	}

	public VidDecWindow getM_VidDecWindow() {
		return m_VidDecWindow;
	}

	public TextView getM_ShowVideoInfo() {
		return m_ShowVideoInfo;
	}
}
