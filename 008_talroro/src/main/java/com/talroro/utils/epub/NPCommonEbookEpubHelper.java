/*
 * Parses an unpacked EPUB book on disk into an NPCommonEbookEpubBookInfo. container.xml locates
 * the OPF, which supplies metadata, a manifest id-to-href map, the spine reading order and the
 * paths of the nav document and kp.json. The nav table of contents is then walked into a chapter
 * tree, the spine is matched against that tree, and kp.json is read as knowledge points.
 * parserEpub runs these steps in a fixed order because each later step reads instance fields the
 * earlier ones fill. Each step returns an empty string on success or a message, and parserEpub
 * turns any message into one error code. All parse state lives in instance fields, so two parses
 * running at once on one object would overwrite each other's state.
 */
package com.talroro.utils.epub;

import android.util.Xml;

import com.talroro.utilitys.file.NPFileUtil;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookSectionInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubBookSectionInfo.EpubBookCatalogType;
import com.talroro.utils.epub.entity.NPCommonEbookEpubCoursewareInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubCoursewareInfo.EpubCoursewareType;
import com.talroro.utils.epub.entity.NPCommonEbookEpubKnowledgeChapterInfo;
import com.talroro.utils.epub.entity.NPCommonEbookEpubKnowledgeInfo;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.xmlpull.v1.XmlPullParser;

public class NPCommonEbookEpubHelper {

	private static NPCommonEbookEpubHelper _instance = null;
	/**
	 * Directory of the OPF file, ending in '/'; the nav document, kp.json and every baseUrl are
	 * resolved against it.
	 */
	private String mOpfResuorcePath;
	/**
	 * Which OPF section the pull parser is inside; it is set on the section's start tag and reset
	 * to NONE on its end tag, so child tags are routed by section.
	 */
	private OpfRootType mOpfRootType ;
	/**
	 * Result of the latest parserEpub call; it is replaced with a new object once the container
	 * lookup succeeds.
	 */
	public NPCommonEbookEpubBookInfo mBookInfo;
	private String mEncoding = "UTF-8";
	/**
	 * Flat list of every catalog entry from the nav document, used by parserRefList to resolve
	 * spine idrefs; nested entries are appended during recursion before their top-level chapter,
	 * so chapter k's sub-sections come before chapter k itself.
	 */
	private List<NPCommonEbookEpubBookSectionInfo> mCatalogTileDict;
	/**
	 * Maps manifest item id to href; a repeated id keeps the last href.
	 */
	private HashMap<String,String> mManifestList;
	/**
	 * href of the nav document relative to mOpfResuorcePath; only the first manifest item with id
	 * toc, properties nav and the XHTML media type is taken.
	 */
	private String mNavPath;
    /**
     * Absolute path of kp.json, already prefixed with mOpfResuorcePath.
     */
    private String mKeypointPath;
	/**
	 * The single code parserEpub returns when any step reports a message.
	 */
	private String mErrorCode = "980000001";

	/**
	 * Spine idrefs in reading order, leaving out cover.html, toc and linear="no" entries.
	 */
	private List<String> mTempItemref;
	/**
	 * secid values collected for the top-level chapter being built; it is cleared at each
	 * top-level li and copied into that chapter's sectionIdList.
	 */
	private List<Long> mChapterSectionList;
	/**
	 * Running position inside the current top-level chapter; it is reset to 0 at the chapter's
	 * first anchor and advanced by nested anchors and courseware blocks, which gives the
	 * belongsSectionIndex values.
	 */
	private int mSectionIndex = 0;
	private enum OpfRootType
	{
		NONE,
		METADATA,
		MANIFEST ,
		SPINE ,
		GUIDE
	}

	/**
	 * Returns null on success or an error code on failure, with the parsed result left in
	 * mBookInfo; bookUrl must end with a path separator because bookId is appended directly.
	 */
	public String parserEpub(String bookUrl,long bookId)
	{
		String errorString = "";
		// Clears per-book state so values from a previous book do not carry over; parserOpf only
		// sets the two paths while they are still null.
		mOpfRootType = OpfRootType.NONE;
		mNavPath = null;
		mKeypointPath = null;
		// Example: "/sdcard/books/" and 42 give "/sdcard/books/42/".
		bookUrl = bookUrl + bookId + "/" ;
		String opfString = getManifestFilePath(bookUrl);
		// Without container.xml or a rootfile entry no OPF can be found, so nothing else is parsed
		// and mBookInfo keeps its previous value.
		if( null == opfString )
			return "980000001";
		
		opfString = bookUrl + opfString ;
		mBookInfo = new NPCommonEbookEpubBookInfo();
		mBookInfo.bookId = bookId;
		// Keeps everything up to and including the last '/'; for example,
		// "/sdcard/books/42/OEBPS/content.opf" gives "/sdcard/books/42/OEBPS/".
		mOpfResuorcePath = opfString.substring(0,opfString.lastIndexOf('/') + 1);
		errorString += parserOpf(opfString);
		mBookInfo.opfUrl = mOpfResuorcePath;
		// The order matters: the chapter list needs mManifestList and mNavPath from parserOpf,
		// parserRefList needs mTempItemref and mCatalogTileDict, and parserKeyPoint needs
		// mKeypointPath. A failing step does not stop the later ones.
		errorString += parserChapterList();
		errorString += parserRefList();
        errorString += parserKeyPoint();
		if (errorString != null && !"".equals(errorString)) 
		{
            return mErrorCode;
	    }
		
		return null;
	}
	
	/**
	 * Reads META-INF/container.xml under bookUrl and returns the full-path attribute of its
	 * rootfile element, relative to bookUrl. If there are several rootfile elements the last one
	 * wins. It returns null when the file is absent, has no rootfile, or fails to parse, in which
	 * case the exception is only logged.
	 */
	private String getManifestFilePath(String bookUrl)
	{
		String result = null;
		String strContainerPath = String.format("%1$sMETA-INF/container.xml",bookUrl);
		if( NPFileUtil.fileIsExist(strContainerPath) )
		{
			InputStream inputStream = null;
			try {
			    // 打开文件输入流
				File vFile = new File(strContainerPath);
		        inputStream  = new FileInputStream(vFile);
				
				//实例化一个xmlPullerParser
		        XmlPullParser parser = Xml.newPullParser();
			    //设置xml文件以及编码
			    parser.setInput(inputStream, mEncoding);
			    //判断解析事件
			    int eventType = parser.getEventType();
			    //一直循环知道xml文档读取完毕停止循环
			    while(eventType != XmlPullParser.END_DOCUMENT)
			    {
			        switch (eventType) 
			        {
			          case XmlPullParser.START_TAG:
			              String nodeName = parser.getName();
			              if("rootfile".equals(nodeName))
			              {
			            	  String startTag = null;
			            	  startTag = parser.getAttributeValue(null,"full-path");
			            	  result = startTag;
			              }
			              
			            break;
			          }
			          eventType=parser.next();
			      }
					
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
			} finally {
				if (inputStream != null) {
					try { inputStream.close(); } catch (Exception e) { LogUtils.e(e.getMessage()); }
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Streams the OPF once, filling the mBookInfo metadata, mManifestList, mTempItemref,
	 * flowKeyIndexDict, mNavPath and mKeypointPath. It also returns "" when the file does not
	 * exist; only a parse exception produces a message.
	 */
	private String parserOpf(String opfPath) {
	  	if( NPFileUtil.fileIsExist(opfPath) )
		{
			InputStream inputStream = null;
			try {

				// 打开文件输入流
				File vFile = new File(opfPath);
		        inputStream  = new FileInputStream(vFile);
				
				//实例化一个xmlPullerParser
		        XmlPullParser parser = Xml.newPullParser();
			    //设置xml文件以及编码
			    parser.setInput(inputStream, mEncoding);
			    //判断解析事件
			    int eventType = parser.getEventType();
			    // Position in the filtered spine; it becomes the value stored in flowKeyIndexDict.
			    int secionIndex = 0;
			    //一直循环知道xml文档读取完毕停止循环
			    mBookInfo.flowKeyIndexDict = new HashMap<String, Integer>();

			    while(eventType != XmlPullParser.END_DOCUMENT)
			    {
			      switch (eventType) 
			      {
			          case XmlPullParser.START_TAG:
			              String nodeName = parser.getName();
			              // Section start tags only switch the mode; any other start tag is read
			              // according to the current mode and is ignored in NONE.
			              if("metadata".equals(nodeName))
			              {
			            	  mOpfRootType = OpfRootType.METADATA;
			              }
			              else if("manifest".equals(nodeName))
			              {
			            	  mOpfRootType = OpfRootType.MANIFEST;
			            	  mManifestList = new HashMap<String, String>();
			              }
			              
			              else if("spine".equals(nodeName))
			              {
			            	 mOpfRootType = OpfRootType.SPINE;
			            	 mTempItemref = new ArrayList<String>();
			              }
			              else if (mOpfRootType == OpfRootType.METADATA)
			              {
			            	  // nextText consumes the element's text and stops on its end tag, so
			            	  // the END_TAG case below never sees these closing tags.
			            	  if( "title".equals(nodeName) )
			            	  {
			            		  mBookInfo.bookName  = parser.nextText();
			            	  }
			            	  else if("creator".equals(nodeName))
			            	  {
			            		  mBookInfo.authorName  = parser.nextText();
			            	  }
			            	  else if("language".equals(nodeName))
			            	  {
			            		  mBookInfo.language = parser.nextText();
			            	  }
			            	  else if("meta".equals(nodeName))
			            	  {
			            		  // Every meta element overwrites publishDate, so the text of the
			            		  // last one is kept.
			            		  mBookInfo.publishDate = parser.nextText();
			            	  }
			              }
			              else if(mOpfRootType == OpfRootType.MANIFEST)
			              {
			            	  if( "item".equals(nodeName) )
			            	  {
			            		  String key = parser.getAttributeValue(null,"id");
			            		  String value = parser.getAttributeValue(null,"href");
			            		  // The null check keeps the first matching nav entry within this
			            		  // parse.
			            		  if (mNavPath == null && "toc".equals(key)) 
			            		  {
			            			  String p = parser.getAttributeValue(null,"properties");
			            			  String mediaType = parser.getAttributeValue(null,"media-type");
			            			  if ("nav".equals(p) && "application/xhtml+xml".equals(mediaType)) 
			            			  {
			            				  mNavPath = value;
									}
								  }
			            		  else if( mKeypointPath == null && "kp.json".equals(key) )
			            		  {
                                      // A kp.json item without a media-type attribute makes
                                      // getAttributeValue return null, so equals throws and the
                                      // catch returns the OPF error message.
                                      if( parser.getAttributeValue(null, "media-type").equals("application/octet-stream") )
			            			    mKeypointPath = mOpfResuorcePath + value;
			            		  }
			            		  
			            		  // Every item is stored, including the nav and kp.json items.
			            		  mManifestList.put(key,value);
			            	  }   
			              }
			              else if( mOpfRootType == OpfRootType.SPINE)
			              {
			            	  if( "itemref".equals(nodeName))
			            	  {
			            		  String idref = parser.getAttributeValue(null,"idref");
			            		  // break leaves the switch, not the loop, so this itemref is
			            		  // skipped and parser.next() still runs.
			            		  if( "cover.html".equals(idref) || "toc".equals(idref))
			            		  {
			            			  break;
			            		  }

                                  String linear = parser.getAttributeValue(null,"linear");
                                  
                                  if( "no".equals(linear))
                                  {
                                      break;
                                  }

			            		  // Example: a spine of cover.html, ch1, ch2 (linear="no"), ch3
			            		  // gives mTempItemref [ch1, ch3] and flowKeyIndexDict {ch1=0,
			            		  // ch3=1}.
			            		  mTempItemref.add(idref);
			            		  mBookInfo.flowKeyIndexDict.put(idref, secionIndex);
			            		  secionIndex++;
			            	  }
			            	  
			              }
			            break;
			          case XmlPullParser.END_TAG:
			        	  String nodeName1 = parser.getName();
			        	  // Closing a section returns to NONE so that tags between sections are
			        	  // ignored.
			        	  if("metadata".equals(nodeName1))
			        	  {
			        		  mOpfRootType = OpfRootType.NONE;
			        	  }
			        	  else if("manifest".equals(nodeName1))
			        	  {
			        		  mOpfRootType = OpfRootType.NONE;
			        	  }
			        	  else if("spine".equals(nodeName1))
			        	  {
			        		  mOpfRootType = OpfRootType.NONE;
			        	  }
			        	  
				          break;
			          }
			          eventType=parser.next();
			      }
			} catch (Exception e) {
				LogUtils.e(e.getMessage());
				// Fields filled before the exception keep their values.
				return "解析OPF文件错误!";
				
			} finally {
				if (inputStream != null) {
					try { inputStream.close(); } catch (Exception e) { LogUtils.e(e.getMessage()); }
				}
			}
		}
	  	return "";
	}

	/**
	 * Builds the chapter tree from the root <ol> of <nav id="toc">. Each top-level li with an <a>
	 * becomes a level-0 chapter; its itemList holds any courseware block first, then a copy of the
	 * chapter itself when it has a manifest href, then its nested entries. It must run after
	 * parserOpf and returns "" when the nav file is missing, leaving the catalog lists unset.
	 */
	public String parserChapterList()
	{
        mChapterSectionList = new ArrayList<Long>();
        // A null mNavPath is concatenated as the text "null", so the existence check below looks
        // for a file with that name.
        String navString = mOpfResuorcePath + mNavPath;

		if( NPFileUtil.fileIsExist(navString) )
		{
		  	try {

		  		File input = new File(navString);
		  		Document doc = Jsoup.parse(input,"UTF-8","");
		  		
                int chapterIndex = 0;
		  		Elements navDivs = doc.select("nav[id=toc]");
                // Without a nav element whose id is toc there is no catalog to build.
                if (navDivs.size() == 0) {
                    return "解析章节错误!";
                }
                Element navElement = navDivs.get(0);
                
                Node rootOlElement = null;
                if( "nav".equals(navElement.tagName()) )
                {
                    // Only the first direct <ol> child is used as the root of the table of
                    // contents.
                    for (Node eElement:navElement.childNodes()) 
                    {
                    	// The exact-class check skips the text and comment nodes between tags.
                    	if( eElement.getClass() == Element.class )
                    	{
                    		if( "ol".equals(((Element) eElement).tagName()))
                    		{
                    			rootOlElement = eElement;
                    			break;
                    		}
                    	}
				    }
                }

				if( rootOlElement == null )
				{
					return "解析章节错误!";
				}
                
                mCatalogTileDict = new ArrayList<NPCommonEbookEpubBookSectionInfo>();
                mBookInfo.bookSectionInfoList = new ArrayList<NPCommonEbookEpubBookSectionInfo>();
				
				for (Node node: rootOlElement.childNodes()) 
				{
					if( node.getClass() == Element.class )
					{
						Element secElement = (Element)node;
						if( "li".equals(secElement.tagName()))
						{
							// Starts the id list afresh for this chapter; the copy taken at the
							// end of the previous li is unaffected because addAll copied the
							// elements.
							if( mChapterSectionList.size() > 0 ) 
							{
								 mChapterSectionList.clear();
							}
							
							NPCommonEbookEpubBookSectionInfo chapterInfo = null;
							Element olElement = null;
							
		    				for (Node node2: secElement.childNodes()) 
		    				{
		    					if( node2.getClass() == Element.class )
		    					{
		    						Element aElement = (Element)node2;
		    						
		    						if( "a".equals(aElement.tagName()))
		    						{
		    							// Only the first <a> of an li defines the chapter; later
		    							// anchors in the same li are ignored.
		    							if( chapterInfo == null )
		    							{
		    								// Section positions count from 0 inside each chapter.
		    								mSectionIndex = 0;
		    								
		    								chapterInfo = new NPCommonEbookEpubBookSectionInfo();
		    								chapterInfo.belongsChapterIndex = chapterIndex;
		    								chapterInfo.name = aElement.text();
		    								
		    								chapterInfo.baseUrl = mOpfResuorcePath;
		    								String id = aElement.attr("secid");
		    								// jsoup returns an empty string for a missing
		    								// attribute, so a chapter without secid keeps the
		    								// default sectionId.
		    								if( id != null && !"".equals(id) )
		    								{
		    									chapterInfo.sectionId = Long.parseLong(id.trim());
		    								}
		    								chapterInfo.key     = aElement.attr("href");
		    								// The nav href value is looked up as a manifest id,
		    								// not as a file path; a value that matches no id
		    								// leaves href null.
		    								chapterInfo.href    = mManifestList.get(chapterInfo.key);
                                            
                                            chapterInfo.catalogType = getEBookCatalogTypeWithName(aElement.attr("type"));

                                            chapterInfo.isProbation = false;

                                            try {

                                                String probationValue = aElement.attr("IsProbation");
                                              
                                                // Only the exact text True marks a probation
                                                // chapter.
                                                if( probationValue != null && probationValue.equals("True") )
                                                {
                                                    chapterInfo.isProbation = true;
                                                }

                                            } catch (Exception e) {

                                                LogUtils.e(e.getMessage());
                                            }
                                            
		    								chapterInfo.imagePath = aElement.attr("icon");
		    								chapterInfo.level = 0;
                                            
		    								chapterInfo.itemList = new ArrayList<NPCommonEbookEpubBookSectionInfo>();
		    								chapterInfo.sectionIdList = new ArrayList<Long>();
                                            
		    								//先添加一级目录的数据
		    								if( chapterInfo.href != null && !"".equals(chapterInfo.href) )
		    								{
		    									// A chapter that points at a manifest file gets a
		    									// level-0 copy of itself as an item, with sectionId
		    									// set to mSectionIndex (0 here), so the chapter page
		    									// is listed alongside its sub-sections; the
		    									// chapter's own secid goes into mChapterSectionList.
		    									NPCommonEbookEpubBookSectionInfo chapter1Info = new NPCommonEbookEpubBookSectionInfo();
		    									chapter1Info.belongsChapterIndex = chapterInfo.belongsChapterIndex;
		    									chapter1Info.name = chapterInfo.name;

		    									chapter1Info.baseUrl = chapterInfo.baseUrl;
		    									chapter1Info.sectionId = mSectionIndex;
		    									chapter1Info.key     = chapterInfo.key;
		    									chapter1Info.href    = chapterInfo.href;
		    									
		    									chapter1Info.catalogType = chapterInfo.catalogType;
		    									chapter1Info.imagePath = chapterInfo.imagePath;
		    									chapter1Info.level = chapterInfo.level;
		    									chapterInfo.itemList.add(chapter1Info);
                                              
		    									mChapterSectionList.add(chapterInfo.sectionId);
			    								mSectionIndex++;
		    								}
		                                      
		    								continue;
		    							}
		    						}
		    						else if( "ol".equals(aElement.tagName()) )
		    						{
		    							// The nested list is only remembered here and is parsed
		    							// after all children of the li, so its entries always
		    							// follow the courseware and the copy.
		    							olElement = aElement;
		    							continue;
		    						}
		    						// 课件
									else if ("courseware".equals(aElement.tagName())) 
									{
										// A courseware element becomes one level-1 entry holding
										// all of its cwitem children, inserted at index 0 of
										// itemList ahead of the chapter copy; it uses chapterInfo,
										// so it expects the li's <a> to come before it.
										NPCommonEbookEpubBookSectionInfo coursewareSectionInfo = new NPCommonEbookEpubBookSectionInfo();
										List<NPCommonEbookEpubCoursewareInfo> coursewareList = new ArrayList<NPCommonEbookEpubCoursewareInfo>();
										coursewareSectionInfo.catalogType = EpubBookCatalogType.CatalogCourseware;
										coursewareSectionInfo.level = 1;
										coursewareSectionInfo.belongsChapterIndex = chapterIndex;
										coursewareSectionInfo.belongsSectionIndex = mSectionIndex;

										// 解析本地课程
										for (Node node3 : aElement.childNodes()) {
											if (node3.getClass() == Element.class) {
												Element cwitemElement = (Element) node3;
												if ("cwitem".equals(cwitemElement.tagName()))
												{	
													NPCommonEbookEpubCoursewareInfo epubCoursewareInfo = new NPCommonEbookEpubCoursewareInfo();
													epubCoursewareInfo.baseUrl = mOpfResuorcePath;
													String coursewareId = cwitemElement.attr("cwid");
													if (coursewareId != null && !"".equals(coursewareId)) 
													{
														epubCoursewareInfo.coursewareId = Long.parseLong(coursewareId.trim());
													}
													epubCoursewareInfo.url = cwitemElement.attr("href");
													epubCoursewareInfo.name = cwitemElement.attr("name");
													epubCoursewareInfo.imagePath = cwitemElement.attr("icon");
													epubCoursewareInfo.name = cwitemElement.attr("name");
													String strType = cwitemElement.attr("type");
													if (strType != null && !"".equals(strType)) 
													{
														// A non-numeric type throws NumberFormatException,
														// which aborts the whole chapter list with the error
														// message.
														int type = Integer.parseInt(strType.trim());
														epubCoursewareInfo.type = EpubCoursewareType.findByValue(type);
													}
													coursewareList.add(epubCoursewareInfo);
												}
											}
										}
										
										if (coursewareList.size() > 0) 
										{
											coursewareSectionInfo.coursewareList = coursewareList;
											// 课件放到第一位
											chapterInfo.itemList.add(0, coursewareSectionInfo);
										}
										// The counter advances even when no cwitem was found,
										// whereas parserSectionList advances it only for a
										// non-empty block.
										mSectionIndex++;
									}
		    					}
		    				}
		    					
	    					if( chapterInfo != null )
	    					{
	    						if( olElement != null )
	    						{
	    							// Nested entries start at level 1 and share this chapter's
	    							// index.
	    							List<NPCommonEbookEpubBookSectionInfo> chapterList = parserSectionList(olElement,1,chapterIndex);
	    							if( chapterList != null && chapterList.size() > 0 )
	    							{
	    								chapterInfo.itemList.addAll(chapterList);
	    							}
	    						}
	    						
	    						// Holds this chapter's own secid and the secid of every nested
	    						// anchor.
	    						chapterInfo.sectionIdList.addAll(mChapterSectionList);
	    						// The chapter is added after its nested entries, which
	    						// parserSectionList has already appended to mCatalogTileDict.
	    						mCatalogTileDict.add(chapterInfo);
	    						mBookInfo.bookSectionInfoList.add(chapterInfo);
                                
		                        // Only an li that produced a chapter advances the index.
		                        ++chapterIndex;
	    					}
						}
					}
				}	
			} catch (Exception e) {
				LogUtils.e(e.getMessage());

                // Lists built before the exception stay in mBookInfo.
                return "解析章节错误!";
			} 
		}
		
		return "";
	}

	/**
	 * Recursively flattens a nested <ol> in document order: for each li, its <a> entries, then its
	 * courseware block, then the entries of its own nested <ol> at level + 1. Each anchor is also
	 * added to mCatalogTileDict and mChapterSectionList and advances mSectionIndex. Example: li a
	 * secid=7 containing ol > li a secid=8, called with level 1, gives [7 at level 1, 8 at level
	 * 2]. It returns null only for a null parentNode.
	 */
	private List<NPCommonEbookEpubBookSectionInfo> parserSectionList(Element parentNode,int level,int chapterIndex)
	{
		List<NPCommonEbookEpubBookSectionInfo> res = null;
		if( parentNode != null && parentNode.childNodes() != null ) 
		{
			res = new ArrayList<NPCommonEbookEpubBookSectionInfo>();
			for (Node node: parentNode.childNodes()) 
			{
				if( node.getClass() == Element.class )
				{
					Element secElement = (Element)node;

					if( "li".equals(secElement.tagName()))
					{
						Element olElement = null;
						List<NPCommonEbookEpubBookSectionInfo> chapterList = null;
						
						NPCommonEbookEpubBookSectionInfo coursewareSectionInfo = null;
						
						for (Node node2: secElement.childNodes()) 
						{
							if( node2.getClass() == Element.class )
							{
								Element aElement = (Element)node2;
								if( "a".equals(aElement.tagName()))
								{
									NPCommonEbookEpubBookSectionInfo chapterInfo = new NPCommonEbookEpubBookSectionInfo();
									chapterInfo.belongsChapterIndex = chapterIndex;
									// Taken before the increment below; for example, the first
									// nested anchor after a chapter copy at position 0 gets 1.
									chapterInfo.belongsSectionIndex = mSectionIndex;
									
									chapterInfo.name = aElement.text();

									chapterInfo.baseUrl = mOpfResuorcePath;
									String id = aElement.attr("secid");
									// There is no empty check here, so a missing or non-numeric
									// secid throws and parserChapterList returns its chapter
									// error.
									chapterInfo.sectionId = Long.parseLong(id.trim());
									chapterInfo.key     = aElement.attr("href");
									chapterInfo.href    = mManifestList.get(chapterInfo.key);
									
									chapterInfo.catalogType = getEBookCatalogTypeWithName(aElement.attr("type"));
									
									chapterInfo.imagePath = aElement.attr("icon");
									chapterInfo.level = level;
									
									mSectionIndex++;
									// 一级目录,二级目录都添加到数据列表目录中
									mCatalogTileDict.add(chapterInfo);
									res.add(chapterInfo);
									mChapterSectionList.add(chapterInfo.sectionId);
									
									continue;
								}
								else if( "ol".equals(aElement.tagName()))
								{
									olElement = aElement ;
									continue;
								}
								// 课件
								else if( "courseware".equals(aElement.tagName()))
								{
									coursewareSectionInfo = new NPCommonEbookEpubBookSectionInfo();
									List<NPCommonEbookEpubCoursewareInfo> coursewareList = new ArrayList<NPCommonEbookEpubCoursewareInfo>();
									coursewareSectionInfo.catalogType = EpubBookCatalogType.CatalogCourseware;
									// Courseware entries are level 1 at any depth.
									coursewareSectionInfo.level = 1;
									coursewareSectionInfo.belongsChapterIndex = chapterIndex;
									coursewareSectionInfo.belongsSectionIndex = mSectionIndex;
									
                                    // 解析本地课程
                                    for (Node node3 : aElement.childNodes()) {
										if (node3.getClass() == Element.class) {
											Element cwitemElement = (Element) node3;

											if ("cwitem".equals(cwitemElement.tagName())) {
												NPCommonEbookEpubCoursewareInfo epubCoursewareInfo = new NPCommonEbookEpubCoursewareInfo();
												epubCoursewareInfo.baseUrl = mOpfResuorcePath;
												String coursewareId = cwitemElement.attr("cwid");
												if (coursewareId != null && !"".equals(coursewareId)) {
													epubCoursewareInfo.coursewareId = Long.parseLong(coursewareId.trim());
												}
												epubCoursewareInfo.url = cwitemElement.attr("href");
												epubCoursewareInfo.name = cwitemElement.attr("name");
												epubCoursewareInfo.imagePath = cwitemElement.attr("icon");
												epubCoursewareInfo.name = cwitemElement.attr("name");
												String strType = cwitemElement.attr("type");
												if (strType != null && !"".equals(strType)) {
													int type = Integer.parseInt(strType.trim());
													epubCoursewareInfo.type = EpubCoursewareType.findByValue(type);
												}
												
												coursewareList.add(epubCoursewareInfo);
											}
										}
									}
                                    if (coursewareList.size() > 0) {
										coursewareSectionInfo.coursewareList = coursewareList;
										// Only a block with at least one cwitem takes a section
										// position.
										mSectionIndex++;
									}
								}
							}
						}

						// 课件
						if (coursewareSectionInfo != null) 
						{
							// An empty courseware block is still added, without its coursewareList
							// being set.
							res.add(coursewareSectionInfo);
						}
						
	    				if( olElement != null )
	    				{
	    					// Each deeper list goes one level further down but keeps the same
	    					// chapter index.
	    					chapterList = parserSectionList(olElement,level + 1,chapterIndex);
	    				}
	    				
	    				if( chapterList != null && chapterList.size() > 0 )
						{
	    					res.addAll(chapterList);

	    				}
					}
				}
				
			}
		}
		
		return res;
	}

	/**
	 * Builds refContentList, the reading-order list of catalog entries. For each spine idref, the
	 * first mCatalogTileDict entry whose key equals it is added, and idrefs with no match are
	 * dropped. Because nested entries come before their chapter in mCatalogTileDict, a nested
	 * entry wins over its chapter when both share a key. A null list makes the loop throw, and the
	 * method then returns its message.
	 */
	private String parserRefList()
	{

		try {
			
			mBookInfo.refContentList = new ArrayList<NPCommonEbookEpubBookSectionInfo>();
			for( String refsection : mTempItemref )
			{
				for ( NPCommonEbookEpubBookSectionInfo epubBookSectionInfo : mCatalogTileDict )
				{
					if( refsection.equals(epubBookSectionInfo.key) )
					{
						mBookInfo.refContentList.add(epubBookSectionInfo);
						break;
					}
				}
			}
		
		
		} catch (Exception e) {
			LogUtils.e(e.getMessage());
			return "解析流式数组错误!";
		} 
	
		return "";
	}

    /**
     * Reads kp.json as a JSON array of chapters, each with ChapterID, ChapterName and a
     * KnowledgePoints array, and assigns knowledgeChapterList only if every element parses. Any
     * missing key, or a null mKeypointPath when the manifest had no kp.json item, returns the
     * error message and leaves knowledgeChapterList unassigned.
     */
    private String parserKeyPoint()
    {
		try {

            List<NPCommonEbookEpubKnowledgeChapterInfo> chapterList = new ArrayList<NPCommonEbookEpubKnowledgeChapterInfo>();

            File file = new File(mKeypointPath);

            String resultRequest = NPFileUtil.file2String(file,"UTF-8");
            

            JSONArray chapterJsonArray = new JSONArray(resultRequest);
            for (int i = 0; i < chapterJsonArray.length(); ++i)
            {
                NPCommonEbookEpubKnowledgeChapterInfo chapterInfo = new NPCommonEbookEpubKnowledgeChapterInfo();
                JSONObject tmpJsonObj = chapterJsonArray.getJSONObject(i);
                chapterInfo.chapterId = tmpJsonObj.getLong("ChapterID");
                chapterInfo.chapterName = tmpJsonObj.getString("ChapterName");
                chapterInfo.knowledgePoints = new ArrayList<NPCommonEbookEpubKnowledgeInfo>();
                
                JSONArray knowledgeJsonArray = tmpJsonObj.getJSONArray("KnowledgePoints");
                for (int j = 0; j < knowledgeJsonArray.length(); ++j)
                {
                    NPCommonEbookEpubKnowledgeInfo knowledgeInfo = new NPCommonEbookEpubKnowledgeInfo();
                    JSONObject knowledgeJsonObj = knowledgeJsonArray.getJSONObject(j);
                    knowledgeInfo.knowledgeId = knowledgeJsonObj.getLong("ID");
                    
                    String strKnowledgePointRef = knowledgeJsonObj.getString("KnowledgePointRef");
                    Pattern pat = Pattern.compile("#");
                    // Splits a value such as ch3.html#kp12 into the ref ch3.html and the anchor
                    // kp12; with no '#' both stay unset, and any part after a second '#' is
                    // dropped.
                    String[] splits = pat.split(strKnowledgePointRef);
                    if( splits.length >= 2 )
                    {
                        knowledgeInfo.knowledgePointRef = splits[0];
                        knowledgeInfo.anchorPoint = splits[1];
                    }
                    
                    knowledgeInfo.chapterName = knowledgeJsonObj.getString("ChapterName");
                    knowledgeInfo.chapterID = knowledgeJsonObj.getLong("ChapterID");
                    knowledgeInfo.knowledgePoint = knowledgeJsonObj.getString("KnowledgePoint");
                    
                    chapterInfo.knowledgePoints.add(knowledgeInfo);
                }

                chapterList.add(chapterInfo);
            }

            mBookInfo.knowledgeChapterList = chapterList;
            
            return "";
		
		} catch (Exception e) {
            LogUtils.e("解析知识点错误!");
			return "解析知识点错误!";
		} 
	}
	
    /**
     * Maps the nav type attribute case-sensitively; jsoup gives an empty string for a missing
     * attribute, so both missing and unknown names return CatalogNone.
     */
    private EpubBookCatalogType getEBookCatalogTypeWithName(String typeName)
   {
       EpubBookCatalogType type = EpubBookCatalogType.CatalogNone;
       
       if ( typeName == null) {
           type = EpubBookCatalogType.CatalogNone;
       }
       else if (typeName.equals("part")) {
           type = EpubBookCatalogType.CatalogPart;
       }
       else if (typeName.equals("chapter")) {
           type = EpubBookCatalogType.CatalogChapter;
       }
       else if (typeName.equals("section")) {
           type = EpubBookCatalogType.CatalogSection;
       }
       else if (typeName.equals("studyguide")) {
           type = EpubBookCatalogType.CatalogStudyGuide;
       }
       
       return type;
    }   
	
}
