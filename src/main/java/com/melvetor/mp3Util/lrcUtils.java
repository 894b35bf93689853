package com.melvetor.mp3Util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 将Lrc文件按行分割成List<Sentence>数组
 * 
 */
public class lrcUtils {   //analysis lrcfile
	/**
	 * Captures the text between each [ and ], without the brackets, e.g. "00:26.19" from
	 * "[00:26.19]".
	 */
	private final static Pattern pattern = Pattern.compile(   //它可以将正则表达式编译成一个Pattern对象
			"(?<=\\[).*?(?=\\])");

	private int offset; // 偏移量
	private ArrayList<Sentence> list = new ArrayList<Sentence>(100); // 存放被分的句子信息

	private String lrcName;

	
	public lrcUtils(String LrcPath) {
		super();
		this.lrcName = LrcPath;
	}

	/**
	 * 将一行lrc信息解析，提取出信息： 1.句子的信息 2.开始时间 3.结束时间(自动排序后总结才可得到结束时间) 以List保存在list.
	 * 
	 * 有的歌曲没有偏移量,但有精度
	 * 
	 * @param strLine
	 *            由Reader读出来的一行字符串
	 */
	public void parseLine(String strLine) { // 最复杂的函数模块
		if (strLine.equals(""))
			return;
		Matcher matcher = pattern.matcher(strLine);
		ArrayList<String> timeTags = new ArrayList<String>(); // 存放时间比如00:26.19一类
																// get [ ]中间的所有字符串
		int startLow = -1, startHigh = -1;
		while (matcher.find()) { // 反复执行
			String timeTagTemp = matcher.group(); // 存放时间如00:26.99
			int temp = strLine.indexOf("[" + timeTagTemp + "]");
			// startLow + startHigh + 2 is the index just past the previous tag's ]; text between
			// that and this tag is a sentence shared by all tags gathered so far.
			if (startLow != -1 && temp > startLow + startHigh + 2) {
				String content = strLine.substring(startLow + startHigh + 2,
						temp); // 句子的内容
				Iterator<String> times = timeTags.iterator();
				while (times.hasNext()) {
					long time = parseTime(times.next());
					if (time != -1) {
						Sentence s2 = new Sentence(content, time);
						list.add(s2);
						Log.d("sentence s2:", s2.toString());
					}
				}
				timeTags.clear();
				timeTags.add(timeTagTemp);
				startLow = temp;
				startHigh = timeTagTemp.length();
			} else {
				timeTags.add(timeTagTemp);
				startLow = temp;
				startHigh = timeTagTemp.length();
			}
		}
		// timeTags中存放本行最后一段句子前的时间标签,如[00:26.12][03:04.45]
		if (!timeTags.isEmpty()) {
			int index = startLow + (startHigh + 2);
			if (index > strLine.length())
				index = strLine.length(); // 如果strLine没有句子内容，那index应该是结尾
			String lineContent = strLine.substring(index); // 句子的内容
			// A line of tags with no text is skipped unless an offset was already set or it is the
			// offset tag itself; with an offset the tags still yield empty sentences.
			if(lineContent.equals("")&&offset==0&&!timeTags.get(0).toLowerCase().startsWith("offset:")) return;
			Iterator<String> itTimeTag = timeTags.iterator();
			while (itTimeTag.hasNext()) {
				String time = itTimeTag.next();
				// 如果获取到了偏移量，进行赋值
				int tagOffset = parseOffset(time);
				// parseOffset returns Integer.MAX_VALUE for tags that are not "offset:N", e.g.
				// "offset:500" gives 500. A non-numeric value throws NumberFormatException out of
				// parseLine.
				if (tagOffset != Integer.MAX_VALUE) { // 处理整体偏移量  
					offset = tagOffset;
				} else {
					// 没有偏移量，肯定只有一个时间
					long startTime = parseTime(time);
					if (startTime != -1) {
						Sentence sentence = new Sentence(lineContent, startTime);
						list.add(sentence); // 存放解析出来的信息
					}
				}
			}
		}
	}

	/**
	 * 解析一个时间标签： 1.每个歌曲都可能有全局偏移量,也可以没有 2.有的[02:06.19]时间标签里面只有时间，没有上面的标签
	 * 我们把他们的解析分开,首先检查是否有偏移量
	 * 
	 * @param timeStr
	 *            形如offset:500
	 * @return 返回整型偏移量。如果不是偏移量标签，则返回整型的最大值
	 */
	private int parseOffset(String timeStr) {
		int offset2 = Integer.MAX_VALUE;
		String[] times = timeStr.split("\\:");
		if (times.length == 2) {
			String paramName = times[0];
			String paramValue = times[1];
			if (paramName.equalsIgnoreCase("offset")) {
				// readfile applies the stored offset to every sentence time.
				offset2 = Integer.parseInt(paramValue);
				System.err.println("\u6574\u4f53\u7684\u504f\u79fb\u91cf\uff1a" + offset2);
			}
		}
		return offset2;
	}

	/**
	 * 解析一个时间参数2：没有偏移量的时间，可能是mm:ss或mm:ss.SS
	 * 
	 * @param timeStr
	 *            00:40.25或01:22
	 * @return the startTime
	 */
	private long parseTime(String timeStr) {
		long lTime = -1;
		// 把29:01.26分折成29、01、26三个数字，\\是特殊字符的转义字符
		// split通过正则表达式分折.这里\\:|\\.代表:或.，中间相隔符“|”或的意思,分成
		// times[0]、times[1]、times[2]
		String[] times = timeStr.split("\\:|\\.");
		
		// -1 marks an unparseable tag, for example [ar:name], which callers drop.
		if(times.length<2) return -1;   
		// 如果times长仅是2,比如 //[01:22]，就要将其转为int型
		if (times.length == 2) {
			try {
				// 不是可能的时间就应该是offset
				if (this.offset == 0 && times[0].equalsIgnoreCase("offset")) {
					offset = Integer.parseInt(times[1]);
				} else { // 是真正的时间
						int minute = Integer.parseInt(times[0]);
						int second = Integer.parseInt(times[1]);
						if (minute < 0 || second < 0 || second >= 60) {
							throw new RuntimeException("\u6570\u5b57\u4e0d\u5408\u6cd5!");
						}
						// [01:22] gives 1000 * (60 + 22) = 82000 ms.
						lTime = 1000L * (minute * 60 + second);

				}
			} catch (Exception e) {
			}
		}

		// 如果times长是3,比如[00:26.19]
		if (times.length == 3) {
			try {
				int minute = Integer.parseInt(times[0]);
				int second = Integer.parseInt(times[1]);
				int precise = Integer.parseInt(times[2]);
				boolean bMillis = times[2].length() == 3; // [00:26.190]
				if (minute < 0 || second < 0 || second >= 60 || precise < 0
						|| precise > (bMillis ? 999 : 99)) {
					throw new RuntimeException("\u6570\u5b57\u4e0d\u5408\u6cd5!");
				}
				// Hundredths become milliseconds: [00:26.19] gives 26000 + 190 = 26190 ms, as does
				// [00:26.190]; a value like 26.5 gives 26050, not 26500.
				lTime = 1000L * (minute * 60 + second) + (bMillis ? precise : precise * 10);
			} catch (Exception e) {
			}
		}
		return lTime;
	}


	/**
	 * 获取分析的句子列表
	 * 
	 * @return 句子列表
	 */
	public ArrayList<Sentence> getList() {
		return list;
	}

	/**
	 * 读取文件转入到内存 Lrc也可能是[02:06.19][02:06.19][02:06.19]形式的时间标签
	 * 
	 * @throws UnsupportedEncodingException
	 * @throws FileNotFoundException
	 */
	public void readfile() throws UnsupportedEncodingException,
			FileNotFoundException {

		BufferedReader br = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(lrcName)), "UTF-8"));
		
		String temp = null;
		// 除了发生异常的行，其他都解析
		try {
			// An IOException stops reading, keeping the sentences parsed so far; the reader is
			// closed either way.
			while ((temp = br.readLine()) != null) {
				parseLine(temp.trim());
			}
		} catch (IOException e1) {
		} finally {
			try {
				br.close();
			} catch (IOException e2) {
			}
		}
		// A positive offset shows each sentence that many milliseconds sooner.
		for (Sentence s : list) {
			s.setFromTime(s.getFromTime() - offset);
		}
		// 排序所有Sntence
		Collections.sort(list, new Comparator<Sentence>() {
			@Override
			public int compare(Sentence o1, Sentence o2) {
				// The difference of two ms times fits in an int for any realistic length, so the
				// cast keeps the sign.
				return (int) (o1.getFromTime() - o2.getFromTime());
			}
		});
		
		int len = list.size();
		if (len > 0) {

			if (len == 1) {   // 清算末句的结束时间
				// The last sentence stays active to the end of playback, since no later start
				// bounds it.
				list.get(0).setToTime(Integer.MAX_VALUE);    //2^31-1
			} else {
				list.get(len - 1).setToTime(Integer.MAX_VALUE);
			}
			// 每句的结束时间为下一句开始时间的前一毫秒
			for (int i = 0; i < len - 1; i++) {
				Sentence sentenceSub1 = list.get(i + 1);
				Sentence sentenceCur = list.get(i);
				if (sentenceSub1 != null) {
					// Equal start times give a toTime one below fromTime, so the earlier of two
					// duplicate tags never matches.
					sentenceCur.setToTime(sentenceSub1.getFromTime() - 1);
				}
			}
		}
	}

	/**
	 * 设置句子列表
	 * 
	 * @param list
	 *            句子列表
	 */
	public void setList(ArrayList<Sentence> list) {
		this.list = list;
	}
}
