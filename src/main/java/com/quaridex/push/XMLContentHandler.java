/*
 * Parses one server XML reply with SAX, following the request code given to the constructor.
 * startDocument clears the result and creates the object or list that code needs, startElement
 * records the current tag in preTAG, characters copies text into the field that matches that tag,
 * and endElement publishes the finished object or list. The result lives in a ThreadLocal, so
 * getResponse returns only what a parse stored on the calling thread, and it stays null until the
 * element that request code waits for has been handled.
 */
package com.quaridex.push;

import android.util.Log;

import com.quaridex.data.AppInfo;
import com.quaridex.data.GameInfo;
import com.quaridex.data.MessageInfo;
import com.quaridex.data.MyScore;
import com.quaridex.data.PlayerInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler {
	
	private AppInfo aInfo;
	private MessageInfo messageInfo;
	private MyScore mScore;
	private PlayerInfo pInfo;
	private GameInfo gInfo;
	/**
	 * One result slot per thread, so replies parsed on different threads do not overwrite each
	 * other's result.
	 */
	private static ThreadLocal<Object> res = new ThreadLocal<Object>();
	/**
	 * Gathers text across characters calls because SAX may split one element's text into several
	 * calls; it is cleared at every start and end tag.
	 */
	private StringBuilder text = new StringBuilder();
	private int requestType;
	/**
	 * Name of the element whose text is being read; it is set to null at every end tag, so text
	 * that follows a closing tag matches no field.
	 */
	private String preTAG = null;
	private List<PlayerInfo> lPlayerInfos;
	private List<GameInfo> lGameInfos;
	public static  final short PushMessageCode = 50;
	public static  final short getVersionCode = 30;
	public static final short UploadUserInfoCode = 10;
	public static final short uploadScoreCode = 200;
	public static final short getMyScoreCode = 300;
	public static final short getServerTimeCode = 100;
	public static final short getNewestScoreCode = 400;
	public static final short getMoreGameCode = 500;
	/**
	 * Only the request code is stored here; the objects each request needs are created in
	 * startDocument.
	 */
	public XMLContentHandler(int requestType) {
		super();
		this.requestType = requestType;
		switch (this.requestType) {
		case PushMessageCode:
			break;
		case getVersionCode:
			break;
		case UploadUserInfoCode:
			break;
		case uploadScoreCode:
			break;
		case getMyScoreCode:
			break;
		case getServerTimeCode:
			break;
		case getNewestScoreCode:
			break;
		case getMoreGameCode:
			break;
		}
	}

	public static Object getResponse() {
		return res.get();
	}
	
	public void startDocument() throws SAXException {
		// Clearing first means a reply that lacks the expected elements leaves getResponse at null
		// instead of a result from an earlier request on this thread.
		res.set(null);
		switch (this.requestType) {
		case getMoreGameCode:
			// The upload, score-upload and server-time codes need no object because their results
			// are stored as plain strings.
			lGameInfos = new ArrayList<GameInfo>();
			break;
		case getNewestScoreCode:
			lPlayerInfos = new ArrayList<PlayerInfo>();
			break;
		case PushMessageCode:
			messageInfo = new MessageInfo();
			break;
		case getVersionCode:
			aInfo = new AppInfo();
			break;
		case getMyScoreCode:
			mScore = new MyScore();
			break;
		}
	}
	public void characters(char[] ch, int start, int length)
	throws SAXException {
		// Each call sets the field again from all the text gathered so far, so a value split
		// across several calls still ends up whole.
		text.append(ch, start, length);
		String data = text.toString();
		Log.i("info", "characters data = "+data);
		switch (this.requestType) {
		case PushMessageCode:
			if("isPushMessage".equals(preTAG)){
				// new Boolean gives true only for the text true in any letter case; any other text
				// gives false.
				messageInfo.setPushMessage(new Boolean(data).booleanValue());
			}else if("messageTitile".equals(preTAG)){
				messageInfo.setMessageTitile(data);
			}else if("Specification".equals(preTAG)){
				messageInfo.setMessageContent(data);
			}else if("URL".equals(preTAG)){
				messageInfo.setMessageURL(data);
			}else if("PIC".equals(preTAG)){
				messageInfo.setMessagePictureURL(data);
			}else if("PICSMALL".equals(preTAG)){
				messageInfo.setPreviewPictureURL(data);
			}else if("messageMidTitile".equals(preTAG)){
				messageInfo.setMidTitle(data);
			}else if("messageIcon".equals(preTAG)){
				messageInfo.setIconUrl(data);
			}
			break;
		case getVersionCode:
			if("NeedUpdate".equals(preTAG)){
				aInfo.setNeedUpdate(new Boolean(data).booleanValue());
			}else if("lastVersion".equals(preTAG)){
				aInfo.setVersion(data);
			}else if("title".equals(preTAG)){
				aInfo.setTitle(data);
			}else if("Information".equals(preTAG)){
				aInfo.setInformation(data);
			}else if("imMustUpdate".equals(preTAG)){
				aInfo.setMustUpdate(new Boolean(data).booleanValue());
			}else if("downloadURL".equals(preTAG)){
				aInfo.setDownloadURL(data);
			}
			break;
		case UploadUserInfoCode:
			if("Result".equals(preTAG)){
				res.set(data);
			}
			break;
		case uploadScoreCode:
			if("boolean".equals(preTAG)){
				res.set(data);
			}
			break;
		case getMyScoreCode:
			if("PlayerName".equals(preTAG)){
				mScore.setPlayName(data);
			}else if("Score".equals(preTAG)){
				mScore.setScore(data);
			}else if("rank".equals(preTAG)){
				mScore.setRank(data);
			}
			break;
		case getServerTimeCode:
			// The server time arrives as the text of an int element and is kept as a String for
			// getServerTime to parse.
			if("int".equals(preTAG)){
				res.set(data);
			}
			break;
		case getNewestScoreCode:
			if("PlayerName".equals(preTAG)){
				// These tags are expected inside a UserPointInfo element, where startElement has
				// already created pInfo.
				pInfo.setPlayerName(data);
			}else if("Score".equals(preTAG)){
				pInfo.setScore(data);
			}else if("rank".equals(preTAG)){
				pInfo.setRank(data);
			}
			break;
			case getMoreGameCode:
			if("MGameName".equals(preTAG)){
				gInfo.setGameName(data);
			}else if("MIconUrl".equals(preTAG)){
				gInfo.setIconUrl(data);
			}else if("MGameDUrl".equals(preTAG)){
				gInfo.setGameDUrl(data);
			}else if("gameType".equals(preTAG)){
				gInfo.setGameType(data);
			}
			break;
		}
	}

	public void startElement(String uri, String localName, String name,
			Attributes attrs) throws SAXException {
		text.setLength(0);
		switch (this.requestType) {
		case PushMessageCode:
			preTAG = localName;
			break;
		case UploadUserInfoCode:
			preTAG = localName;
			break;
		case uploadScoreCode:
			preTAG = localName;
			break;
		case getVersionCode:
			preTAG = localName;
			break;
		case getMyScoreCode:
			preTAG = localName;
			break;
		case getServerTimeCode:
			preTAG = localName;
			break;
		// Each UserPointInfo start creates a new player object, and the field tags that follow
		// fill it in.
		case getNewestScoreCode:preTAG = localName;
			if("UserPointInfo".equals(preTAG)){
				pInfo = new PlayerInfo();
			}
			break;
			case getMoreGameCode:preTAG = localName;
			if("MoreGameInfo".equals(preTAG)){
				gInfo = new GameInfo();
			}
			break;
		}
	}

	public void endElement(String uri, String localName, String name)
			throws SAXException {
		switch (this.requestType) {
		case PushMessageCode:
			if("message".equals(localName)){
				res.set(messageInfo);
			}
			break;
		case UploadUserInfoCode:
			break;
		case uploadScoreCode:
			break;
		case getVersionCode:
			// Unlike the other codes, the version result is published at every end tag, so it is
			// set whatever the name of the closing root element.
			res.set(aInfo);
			break;
		case getMyScoreCode:
			if("UserPointInfo".equals(localName)){
				res.set(mScore);
			}
			break;
		case getServerTimeCode:
			break;
		case getNewestScoreCode:
			if("UserPointInfo".equals(localName)){
				// Clearing pInfo after it is added keeps the next entry from reusing the same
				// object.
				lPlayerInfos.add(pInfo);
				pInfo = null;
			}else if("ArrayOfUserPointInfo".equals(localName)){
				res.set(lPlayerInfos);
			}
			break;
			case getMoreGameCode:
			if("MoreGameInfo".equals(localName)){
				lGameInfos.add(gInfo);
				gInfo = null;
			}else if("ArrayOfMoreGameInfo".equals(localName)){
				res.set(lGameInfos);
			}
			break;
		}
		// Resetting after every end tag keeps whitespace between elements from being written into
		// the previous field.
		preTAG = null;
		text.setLength(0);
	}
}
