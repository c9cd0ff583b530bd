/*
 * Builds the game list of a LotteryPeriodResponse from nested game and period elements.
 * OnStartElement creates a fresh LotteryGame or PeriodInfo, with a period's timing taken from its
 * attributes. OnString fills whichever object matches curTag. OnEndElement attaches the period to
 * its game and adds the finished game to the response. The game and period fields carry this state
 * across events, so period and field tags must sit inside a game element.
 */
package com.netease.game.common.parsers;

import android.text.TextUtils;

import com.netease.game.common.responses.LotteryPeriodResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.types.LotteryGame;
import com.netease.game.common.types.LotteryType;
import com.netease.game.common.types.PeriodInfo;
import com.netease.game.common.util.Tools;

import org.kxml2.io.KXmlParser;

/**
 * 获取期次信息Response解析器
 */
public class LotteryPeriodParser extends LotteryResponseParser {
	
	/**
	 * Current game and period, replaced at each matching start tag and read by the text and end
	 * handlers.
	 */
	private LotteryGame game;
	private PeriodInfo period;

	@Override
	public LotteryResponse createResponse() {
		return new LotteryPeriodResponse();
	}

	@Override
	protected void OnString(KXmlParser parser) {
		super.OnString(parser);
		// Not trimmed, unlike the other parsers, so padded numbers make Integer.parseInt throw.
		String text = parser.getText();
		if ("gameEn".equals(curTag)) { //彩种简拼 
			game.setGameEn(text);
		} else if ("totalFollows".equals(curTag)) { // 彩种的总追号次数
			game.setTotalFollows(Integer.parseInt(text));
		} else if ("maxBetTimes".equals(curTag)) { // 彩种的最大倍数
			game.setMaxTimes(Integer.parseInt(text));
		} else if ("maxComboBetNumber".equals(curTag)) { //最大连投期数
			game.setMaxComboBetNumber(Tools.parseInt(text));
		} else if ("defaultTimes".equals(curTag)) { //默认投注倍数
			game.setDefaultTimes(Tools.parseInt(text));
		} else if ("stopAmountLimit".equals(curTag)) {//是否开启止盈止损功能
			game.setStopAmountLimit(Tools.parseInt(text));
		} else if ("status".equals(curTag)) { //彩种状态
			if (!Tools.isEmpty(text)) {
				game.setGameStatus(Integer.parseInt(text));				
			}
		} else if("period".equals(curTag)) { ///彩种当前期次
			period.setPeroidName(text);
		} else if ("currawardpool".equals(curTag)) { //奖池金额
			game.setAwardPool(text);
		} else if ("ifAwardDay".equals(curTag)) {
			//1普通奖池加奖日，2双色球普通奖池加奖日，3大乐透普通奖池加奖日，4 不是加奖日
			//目前只处理普通奖池加奖日(即：返回的值是1或3)
			game.setAwardDay(Integer.valueOf(text) == 1 || Integer.valueOf(text) == 3);
			
		} else if ("ifaddAwardLogShow".equals(curTag)) {
			game.setJiajiangToday("1".equals(text));
		} else if ("ifaddAwardDescShow".equals(curTag)) {
			game.setJiajiang("1".equals(text));
		} else if ("ifShowKingPopularLogo".equals(curTag)) {
			game.setKingPopular("1".equals(text));
		} else if ("gameHallDesc".equals(curTag)) {
			game.setGameHallDesc(text);
		} else if ("ifShowDoubleAwardLog".equals(curTag)) {
			game.setDoubleAwardlog("1".equals(text));
		} else if ("moreAwards".equals(curTag)) {
			if(!TextUtils.isEmpty(text)){
				// "a,b" becomes {"a","b"}; empty text leaves moreAwards unset.
				game.setMoreAwards(text.split(","));
			}
		} else if ("weight".equals(curTag)) {
			game.setWeight(Tools.parseFloat(text));
		} else if ("imageShowUrl".equals(curTag)) {
			game.setImageShowUrl(text);
		} else if ("curWeekWinPeopleNum".equals(curTag)) {
			game.setCurWeekWinPeopleNum(Tools.parseInt(text));
		} else if ("customsLogoText".equals(curTag)) {
			game.setTagText(text);
		} else if ("customsLogoColor".equals(curTag)) {
			game.setTagColor(text);
		} else if ("rankMax".equals(curTag)) {
			game.setRankMax(Integer.parseInt(text));
		} else if ("rankMin".equals(curTag)) {
			game.setRankMin(Integer.parseInt(text));
		} else if ("isStandby".equals(curTag)) {
			// Boolean.valueOf is true only for "true" in any case, so "1" gives false.
			game.setStandby(Boolean.valueOf(text));
		} else if("betUrl".equals(curTag)){//购买地址
			game.setBetUrl(text);
		} else if("awardUrl".equals(curTag)){//开奖地址
			game.setAwardUrl(text);
		} else if("logoUrl".equals(curTag)){//彩种LOGO
			game.setLogoUrl(text);
		}else if("betDesc".equals(curTag)){//资金使用说明
			game.setBetDesc(text);
		}else if("betDescUrl".equals(curTag)){//资金使用说明链接
			game.setBetDescUrl(text);
		}else if("stopDes".equals(curTag)){//止盈止损说明
			game.setStopDes(text);
		}else if("gameAwardDesc1".equals(curTag)){//开奖页面规则描述1
			game.setGameAwardDesc1(text);
		}else if("gameAwardDesc2".equals(curTag)){//开奖页面规则描述2
			game.setGameAwardDesc2(text);
		}else if("gameHallDesc2".equals(curTag)){
			game.setGameHallDesc2(text);
		}else if("mobileType".equals(curTag)){
			game.setMobileType(text);
		}else if("gameCn".equals(curTag)){//彩种中文名
			game.setGameCn(text);
		}else if("hotMatch".equals(curTag)){//投注页赛事提示语
			game.setHotMatch(text);
		}
	}

	@Override
	protected void OnStartElement(KXmlParser parser) {
		super.OnStartElement(parser);
		// Unlike the other handlers, this calls equals on curTag, so curTag must not be null here.
		if (curTag.equals("game")) {
			game = new LotteryGame();
		} else if (curTag.equals("period")) {
			period = new PeriodInfo();
			
			for (int i=0; i<parser.getAttributeCount(); i++) {
				String name = parser.getAttributeName(i);
		        String value = parser.getAttributeValue(i);
		        if ("secsRemaining".equals(name)) {
		        	if (!Tools.isEmpty(value)) {
		        		// Only a positive count is stored; zero, negative or empty values leave
		        		// secsRemaining as PeriodInfo set it.
		        		int seconds = Tools.parseInt(value, 0);
		        		if (seconds > 0) {
		        			period.setSecsRemaining(seconds);		        			
		        		}
		        	}
		        } else if("periodOpenTime".equals(name)) {//下期开奖时间
		        	period.setNextPeriodTime(Tools.parseInt(value, -1));
		        }
			}
		}
	}

	@Override
	protected void OnEndElement(KXmlParser parser)  {
		// The game is added at its end tag, after all of its child text has been applied.
		if (curTag.equals("game")) { // game所有节点解析完成.
			String gameEn = game.getGameEn();
			// Games for which LotteryType.isCgj is true are dropped and never reach the list.
			if(LotteryType.isCgj(gameEn)){ //此类彩种不加入列表
				return;
			}
			((LotteryPeriodResponse) response).getLotteryInfo().addGame(game);
		}else if(curTag.equals("period")){
			// A timed period replaces the game's current one only if there is none yet or the
			// current one has more seconds left. For example, current 300 and new 120 gives a
			// swap, while new 500 keeps 300.
			if(period.getSecsRemaining() > 0 //精确时间,取最小的秒数
					|| period.getNextPeriodTime() > 0) {//GAP时间, 
				if(game.getCurPeriod() != null){ 
					int sec = game.getCurPeriod().getSecsRemaining();
					if(sec > period.getSecsRemaining()){
						game.setCurPeriod(period); //保存离开奖时间最近的
					}
				}else {
					game.setCurPeriod(period);
				}
			}else {
				// A period with neither timing value positive always replaces the current one.
				game.setCurPeriod(period);
			}
		}
		super.OnEndElement(parser);
	}
}
