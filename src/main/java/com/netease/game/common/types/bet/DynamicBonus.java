/*
 * Keeps the prize tables for each lottery game and turns a game and rule number into a prize
 * amount or a display string. A singleton created at class load fills both the live table map and
 * the default map from built-in JSON per game category, using the game summary service to list the
 * games in each category. updateBonus asks the server for a fresh table, allowing one pending
 * request per game and no new one within ten minutes of a success, and puts the reply into the
 * live map. The getBonus overloads read the live tables through per-game maps from rule number to
 * array position. The Jiajiang string methods rebuild the defaults on each call and show any
 * amount above them as an added part.
 */
package com.netease.game.common.types.bet;

import com.netease.game.common.requests.GetDynamicBonusRequest;
import com.netease.game.common.requests.LotteryRequestObserver;
import com.netease.game.common.responses.GameBonusResponse;
import com.netease.game.common.responses.LotteryResponse;
import com.netease.game.common.services.GameSummaryService;
import com.netease.game.common.services.model.GameSummary;
import com.netease.game.common.types.LotteryType;
import com.netease.game.common.util.Tools;

import java.util.HashMap;
import java.util.Map;

public class DynamicBonus {
    /**
     * Callback given to updateBonus; it fires only when the server reply succeeds and carries a
     * table, and it receives the game name that was requested.
     */
    public interface BonusChangedListener {
        public void onBounsChanged(String gameEn);
    }
    /**
     * Created eagerly when the class loads, so the constructor and its game summary lookups run on
     * first access to DynamicBonus.
     */
    private static DynamicBonus instance = new DynamicBonus();
    /**
     * Live tables by game name, filled from the defaults and then overwritten by server replies or
     * addGameBonus; every getBonus lookup reads this map.
     */
    private HashMap<String, GameBonus> game2Bonus = new HashMap<String, GameBonus>();
    /**
     * Per-game refresh state that updateBonus uses to block overlapping requests and to space out
     * successful ones.
     */
    private HashMap<String, RequestState> game2State = new HashMap<String, RequestState>();
    /**
     * Defaults built at construction; updateBonus copies an entry back into game2Bonus when a
     * successful reply carries no table.
     */
    private HashMap<String, GameBonus> localBonus = new HashMap<String, GameBonus>();
    /**
     * Default JSON keyed by game category, not by game name; initGameBonus picks an entry through
     * the game's category.
     */
    private HashMap<String, String> game2Bonusjson = new HashMap<String, String>();
    private DynamicBonus() {
    	// Must run before the loop, which iterates over this map's categories.
    	initGame2Bonusjson();
    	for (Map.Entry<String, String> g2b : game2Bonusjson.entrySet()) {
    		String category = g2b.getKey();
    		// Expands each category into its games, so each game the summary service lists under
    		// one of these categories gets a table.
    		Map<String, GameSummary> gamec = GameSummaryService.getInstance().getGameCategorySummarys(category);
    		for (Map.Entry<String, GameSummary> sg : gamec.entrySet()) {
    			GameSummary gs = sg.getValue();
    			GameBonus gb = initGameBonus(gs.getGameEn());
    			// The same GameBonus object goes into both maps, so the two maps share one
    			// instance until a server reply replaces the live entry.
    			game2Bonus.put(gs.getGameEn(), gb);
    			localBonus.put(gs.getGameEn(), gb);
    		}
		}
    }
    
    /**
     * Each array lists prize tiers for one play; getBonus and the Jiajiang methods reach them by
     * key and position, so reordering an array changes which rule reads which amount.
     */
    private void initGame2Bonusjson() {
    	game2Bonusjson.put("d11",
    			"{\"gameEn\":\"d11\",\"bonus\":[6,19,78,540,90,26,9,13,130,65,1170,195]}");
    	game2Bonusjson.put("kuai3",
    			"{\"gameEn\":\"kuai3\",\"sum\":[240,80,40,25,16,12,10,9,9,10,12,16,25,40,80,240],\"same3\":[240,40],\"diff3\":[40,10],\"same2\":[80,15],\"diff2\":[8]}");
    	game2Bonusjson.put("jxssc",
    			"{\"gameEn\":\"jxssc\",\"star1\":[11],\"star2_fu\":[116],\"star2_zuxuan\":[58],\"star3_fu\":[1160],\"star3_zusan\":[385],\"star3_zuliu\":[190],\"star4_fu\":[10000,88],\"star5_fu\":[116000],\"star5_tongxuan\":[20000,200,30],\"ren1\":[11],\"ren2\":[116],\"dxds\":[4]}");
    	game2Bonusjson.put("ssc",
    			"{\"gameEn\":\"ssc\",\"star1\":[10],\"star2_fu\":[100],\"star2_zuxuan\":[50],\"star3_fu\":[1000],\"star3_zusan\":[320],\"star3_zuliu\":[160],\"star5_fu\":[100000],\"star5_tongxuan\":[20000,200,20],\"dxds\":[4]}");
    	game2Bonusjson.put("kl8",
    			"{\"gameEn\":\"kl8\",\"ren1\":[4],\"ren2\":[16],\"ren3\":[30,4],\"ren4\":[40,10,2],\"ren5\":[250,40,4],\"ren6\":[600,50,8,4],\"ren7\":[8000,160,25,4,2],\"ren8\":[20000,700,40,10,4,2],\"ren9\":[50000,5000,400,40,6,2],\"ren10\":[5000000,10]}");
    	game2Bonusjson.put("kuai2",
    			"{\"gameEn\":kuai2,\"bonus\":[4,75]}");
    	game2Bonusjson.put("x3d",
    			"{\"gameEn\":\"x3d\",\"zhixuan\":[1040],\"zusan\":[346],\"zuliu\":[173]}");
    	game2Bonusjson.put("pl3",
    			"{\"gameEn\":\"pl3\",\"zhixuan\":[1040],\"zusan\":[346],\"zuliu\":[173]}");
    	game2Bonusjson.put("pl5",
    			"{\"gameEn\":\"pl5\",\"bonus\":[100000]}");
    	game2Bonusjson.put("klpk",
    			"{\"gameEn\":\"klpk\",\"baoxuan\":[7,500,22,33,535],\"duizi\":[88,7],\"tonghua\":[90,22],\"shunzi\":[400,33],\"baozi\":[6400,500],\"tonghuashun\":[2150,535],\"renxuan\":[5,33,116,46,22,12]}");
    	game2Bonusjson.put("feiyu",
    			"{\"gameEn\":\"feiyu\",\"bonus\":[3.5,12,75,10,75,450]}");
    	game2Bonusjson.put("kl10",
    			"{\"gameEn\":\"gdklsf\",\"bonus\":[8,24,80,320]}");
    	game2Bonusjson.put("klc",
    			"{\"gameEn\":\"klc\",\"bonus\":[7,25,115,930,155,44,16,14,155,77,1550,255]}");
    }
    
    /**
     * Builds a new default table on every call, so callers that compare against defaults are
     * unaffected by server updates to game2Bonus. When the summary is missing or has no category,
     * the object is returned without init and without gameEn set.
     */
    private GameBonus initGameBonus(String gameEn) {
    	GameBonus temp = new GameBonus();
		GameSummary gs = GameSummaryService.getInstance().getGameSummary(gameEn);
		if (gs != null && !Tools.isEmpty(gs.getCategory())) {
			temp.init(game2Bonusjson.get(gs.getCategory()));
			// Assigned after init, so the field holds the argument even where the JSON text
			// carries another gameEn value, as the kl10 entry does.
			temp.gameEn = gameEn;
		}
		return temp;
    }
    
    public static DynamicBonus getInstance() {
        return instance;
    }

    public GameBonus getGameBonus(String gameEn) {
        return game2Bonus.get(gameEn);
    }
    
    /**
     * Starts a server fetch for gameEn unless one is pending or the last success was under ten
     * minutes ago (10 * 60 * 1000 = 600000 ms). lastUpdateTime changes only on success, so a new
     * state (time 0) or a failed reply lets the next call fetch at once. After a success at time
     * T, calls made before T + 600000 do nothing.
     */
    public void updateBonus(final String gameEn, final BonusChangedListener listener) {
        long now = System.currentTimeMillis();
        RequestState state = game2State.get(gameEn);
        if (state == null
                || (!state.isLoading && (now - state.lastUpdateTime) >= 10 * 60 * 1000)) {
        	if (state == null) {
        		// Created before the request so that isLoading can block a second call made while
        		// this one is pending.
        		state = new RequestState();
        		game2State.put(gameEn, state);
        	}
        	// Cleared in the callback for any reply, whether it succeeds or not.
        	state.isLoading = true;
            GetDynamicBonusRequest request = new GetDynamicBonusRequest();
            request.setShowingResultMessage(false);
            request.setObserver(new LotteryRequestObserver() {
                @Override
                public void onLotteryRequestCompleted(LotteryResponse response) {
                	// Looks the state up again instead of using the outer variable; a missing
                	// entry is recreated so that isLoading can still be cleared.
                	RequestState state = game2State.get(gameEn);
            		if (state == null) {
                		state = new RequestState();
                		game2State.put(gameEn, state);
                	}
                    state.isLoading = false;
                    // Result code 100 counts as success. Any other reply only clears isLoading and
                    // leaves lastUpdateTime unchanged, so the next call fetches again.
                    if (response instanceof GameBonusResponse
                            && response.getResult() == 100) {
                        state.lastUpdateTime = System.currentTimeMillis();
                        GameBonusResponse temp = (GameBonusResponse)response;
                        if (temp.gameBonus != null) {
                            // Stored under the gameEn that the reply carries, while the listener
                            // is told the requested gameEn; the two differ if the server returns
                            // another game.
                            game2Bonus.put(temp.gameBonus.gameEn, temp.gameBonus);
                            if (listener != null) {
                                listener.onBounsChanged(gameEn);
                            }
                        } else {
                        	// A successful reply without a table restores the built-in defaults
                        	// for this game, replacing any earlier server table.
                        	if (localBonus.get(gameEn) != null) {
                        		game2Bonus.put(gameEn,localBonus.get(gameEn));
                        	}
                        }
                    }
                }
            });
            // The observer is set above before this call because the reply is delivered through
            // it.
            request.getBonus(gameEn);
        }        
    }

    /**
     * Ignores null tables and tables without a game name, since the name is the map key.
     */
    public void addGameBonus(GameBonus gameBonus) {
        if (gameBonus != null && gameBonus.gameEn != null) {
            game2Bonus.put(gameBonus.gameEn, gameBonus);
        }
    }
    
    /**
     * Returns the live array stored under the "bonus" key for games whose table is one flat array;
     * other games get null. Expects game2Bonus to hold an entry for gameEn.
     */
    public float[] getDirectBonus(String gameEn) {
        if (LotteryType.isY11(gameEn) || "kuai2".equals(gameEn) 
        		|| "feiyu".equals(gameEn) || LotteryType.isKLC(gameEn)) {
        	GameBonus temp = game2Bonus.get(gameEn);
        	return temp.rule2Bonus.get("bonus");
        }
        return null;
    }
    
    /**
     * Maps a rule number to a slot in the flat "bonus" array, and some games reuse part of the
     * array for higher rules. For a Y11 game, rule 14 reads bonus[2] and rule 18 reads bonus[9].
     * The branches are tested in order, so a game that matches isY11 never reaches the later ones.
     * Unmapped rules return 0, and so do a missing entry or an out-of-range slot, through the
     * catch.
     */
    public float getBonus(String gameEn, int rule) {
    	try {
        if (LotteryType.isY11(gameEn)) {
        	GameBonus temp = game2Bonus.get(gameEn);
        	float[] bonus = temp.rule2Bonus.get("bonus");
    		if (rule >= 0 && rule <= 11) {
            	return bonus[rule];
            } else if (rule >= 12 && rule <= 17) {
            	return bonus[rule - 12];
            } else if (rule == 18) {
            	return bonus[9];
            } else if (rule == 19){
            	return bonus[11];
            }
        } else if ("feiyu".equals(gameEn)) {
        	GameBonus temp = game2Bonus.get(gameEn);
        	float[] bonus = temp.rule2Bonus.get("bonus");
    		// Rules above 5 step back by five: rule 6 reads bonus[1] and rule 10 reads bonus[5]. A
    		// negative rule falls into the else branch and fails into the catch.
    		if (rule >= 0 && rule <= 5) {
            	return bonus[rule];
            } else {
            	return bonus[rule - 5];
            }
        } else if ("kl10".equals(gameEn)) {
        	GameBonus temp = game2Bonus.get(gameEn);
        	float[] bonus = temp.rule2Bonus.get("bonus");
    		// Rules 4 and up reuse the four tiers, so rule 5 reads bonus[1] and rule 7 reads
    		// bonus[3]. With the four-entry default table, rule 8 or higher runs past the end and
    		// returns 0 through the catch.
    		if (rule >= 0 && rule <= 3) {
            	return bonus[rule];
            } else {
            	return bonus[rule - 4];
            }
        } else if (LotteryType.isKLC(gameEn)) {
        	GameBonus temp = game2Bonus.get(gameEn);
        	float[] bonus = temp.rule2Bonus.get("bonus");
    		// Same pattern as Y11 shifted by one: rules 12 to 18 read slots 0 to 6, rule 19 reads
    		// slot 9 and rule 20 reads slot 11.
    		if (rule >= 0 && rule <= 11) {
            	return bonus[rule];
            } else if (rule >= 12 && rule <= 18) {
            	return bonus[rule - 12];
            } else if (rule == 19) {
            	return bonus[9];
            } else if (rule == 20){
            	return bonus[11];
            }
        }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return 0;
    }
    
    /**
     * Resolves prizes for games whose tables are split by play. index picks a tier only for plays
     * with several tiers: jxssc star4_fu and star5_tongxuan, ssc star5_tongxuan, kl8, and klpk
     * rules 0 to 5. Elsewhere index is ignored and slot 0 is read. Unmapped rules and unlisted
     * games return 0, and lookup failures are caught as in the two-argument form.
     */
    public float getBonus(String gameEn, int rule, int index) {
    	try {
    	if ("jxssc".equals(gameEn)) {
    		GameBonus temp = game2Bonus.get(gameEn);
    		if (rule == 0) {
    			return temp.rule2Bonus.get("star1")[0];
    		} else if (rule == 1) {
    			return temp.rule2Bonus.get("star2_fu")[0];
    		} else if (rule == 2) {
    			return temp.rule2Bonus.get("star2_zuxuan")[0];
    		} else if (rule == 3) {
    			return temp.rule2Bonus.get("star3_fu")[0];
    		} else if (rule == 5 || rule == 4) {
    			return temp.rule2Bonus.get("star3_zusan")[0];
    		} else if (rule == 6) {
    			return temp.rule2Bonus.get("star3_zuliu")[0];
    		} else if (rule == 7) {
    			float bonus[] = temp.rule2Bonus.get("star4_fu");
    			return bonus[index];
    		} else if (rule == 8) {
    			return temp.rule2Bonus.get("star5_fu")[0];
    		} else if (rule == 9) {
    			float bonus[] = temp.rule2Bonus.get("star5_tongxuan");
    			return bonus[index];
    		} else if (rule == 11) {
    			return temp.rule2Bonus.get("ren1")[0];
    		} else if (rule == 12) {
    			return temp.rule2Bonus.get("ren2")[0];
    		} else if (rule == 10) {
    			return temp.rule2Bonus.get("dxds")[0];
    		}
    	} else if ("ssc".equals(gameEn)) {
    		GameBonus temp = game2Bonus.get(gameEn);
    		if (rule == 0) {
    			return temp.rule2Bonus.get("star1")[0];
    		} else if (rule == 1) {
    			return temp.rule2Bonus.get("star2_fu")[0];
    		} else if (rule == 2) {
    			return temp.rule2Bonus.get("star2_zuxuan")[0];
    		} else if (rule == 3) {
    			return temp.rule2Bonus.get("star3_fu")[0];
    		} else if (rule == 5 || rule == 4) {
    			return temp.rule2Bonus.get("star3_zusan")[0];
    		} else if (rule == 6) {
    			return temp.rule2Bonus.get("star3_zuliu")[0];
    		} else if (rule == 7) {
    			return temp.rule2Bonus.get("star5_fu")[0];
    		} else if (rule == 8) {
    			float bonus[] = temp.rule2Bonus.get("star5_tongxuan");
    			return bonus[index];
    		} else if (rule == 9) {
    			return temp.rule2Bonus.get("dxds")[0];
    		}
    	} else if ("kl8".equals(gameEn)) {
    		GameBonus temp = game2Bonus.get(gameEn);
    		// Rule n reads the key "ren" + (n + 1), so rule 0 is ren1 and rule 9 is ren10. Rule 2
    		// with index 1 reads ren3[1], which is 4 in the defaults. A rule above 9 finds no key,
    		// and the failure returns 0.
    		float bonus[] = temp.rule2Bonus.get("ren" + (rule + 1));
			return bonus[index];
    	} else if ("x3d".equals(gameEn)) {
    		GameBonus temp = game2Bonus.get(gameEn);
    		if (rule == 0) {
    			return temp.rule2Bonus.get("zhixuan")[0];
    		} else if (rule == 2 || rule == 1) {
    			return temp.rule2Bonus.get("zusan")[0];
    		} else if (rule == 3) {
    			return temp.rule2Bonus.get("zuliu")[0];
    		}
    	} else if ("pl3".equals(gameEn)) {
    		GameBonus temp = game2Bonus.get(gameEn);
    		if (rule == 0) {
    			return temp.rule2Bonus.get("zhixuan")[0];
    		} else if (rule == 2 || rule == 1) {
    			return temp.rule2Bonus.get("zusan")[0];
    		} else if (rule == 3) {
    			return temp.rule2Bonus.get("zuliu")[0];
    		}
    	} else if ("pl5".equals(gameEn)) {
    		GameBonus temp = game2Bonus.get(gameEn);
    		// pl5 has one prize, so both rule and index are ignored.
    		return temp.rule2Bonus.get("bonus")[0];
    	} else if ("klpk".equals(gameEn)) {
    		GameBonus temp = game2Bonus.get(gameEn);
    		switch (rule) {
    		case 0:
    			// bonus is declared in case 0, but the switch body is one scope, so later cases
    			// reuse it by assignment.
    			float bonus[] = temp.rule2Bonus.get("baoxuan");
    			return bonus[index];
    		case 1:
    			bonus = temp.rule2Bonus.get("duizi");
    			return bonus[index];
    		case 2:
    			// Case 2 reads baozi and case 3 reads tonghua, which is not the key order in the
    			// JSON; the lookup is by key, so that order has no effect.
    			bonus = temp.rule2Bonus.get("baozi");
    			return bonus[index];
    		case 3:
    			bonus = temp.rule2Bonus.get("tonghua");
    			return bonus[index];
    		case 4:
    			bonus = temp.rule2Bonus.get("shunzi");
    			return bonus[index];
    		case 5:
    			bonus = temp.rule2Bonus.get("tonghuashun");
    			return bonus[index];
    		case 6:
    		case 7:
    		case 8:
    		case 9:
    		case 10:
    		case 11:
    			bonus = temp.rule2Bonus.get("renxuan");
    			// The renxuan rules use their own number, not index: rule 6 reads renxuan[0] and
    			// rule 11 reads renxuan[5].
    			return bonus[rule - 6];
    		default:
    			break;
    		}
    	
    	}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return 0;
    }

    /**
     * Builds two display strings for kuai2, one per default tier, by comparing the live flat array
     * with a newly built default. With defaults [4, 75] and a live first tier of 6, entry 0
     * becomes the formatted 4, a plus sign and the formatted 2. A tier that is not above its
     * default is shown as the live amount alone. For any other game both entries stay null.
     */
    public String[] getK2JiajiangBonusString(String gameEn) {
        String[] result = new String[2];
        if ("kuai2".equals(gameEn)) {
           GameBonus defaultBonus= initGameBonus(gameEn);
           	float dafault[] = defaultBonus.rule2Bonus.get("bonus");
           	float presentBonus[] = getDirectBonus(gameEn);
           	// The loop runs over the default array, so the live array must be at least as long,
           	// and the default must have no more than the two result slots.
           	for (int i=0; i < dafault.length; i++) {
           		if ( presentBonus[i] > dafault[i]) {
           			float jiajiang = presentBonus[i] - dafault[i];
           			result[i] = Tools.formatMoneyIgnoreZero(dafault[i]) + "+"
							+ Tools.formatMoneyIgnoreZero(jiajiang);
           		} else {
           			result[i] = Tools.formatMoneyIgnoreZero(presentBonus[i]);
           		}
           	}
        }
        return result;
    }

    /**
     * Formats the bonus of a rule as "default+extra" when the current bonus exceeds the default one.
     */
    public String getJiajiangBonusString(String gameEn, int rule) {
        // Stays empty for games that none of the branches handle.
        String result = "";
        if (LotteryType.isY11(gameEn)) {
        	// Defaults are rebuilt here instead of read from game2Bonus, since the live entry may
        	// already hold server amounts.
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	float dafault = 0;
        	float bonus[] = defaultBonus.rule2Bonus.get("bonus");
        	// The default slot follows the same rule mapping as getBonus, so both sides refer to
        	// the same play; an unmapped rule leaves dafault at 0.
        	if (rule >= 0 && rule <= 11) {
            	dafault = bonus[rule];
            } else if (rule >= 12 && rule <= 17) {
            	dafault = bonus[rule - 12];
            } else if (rule == 18) {
            	dafault = bonus[9];
            } else if (rule == 19){
            	dafault = bonus[11];
            }
        	float presentBonus = getBonus(gameEn, rule);
        	if ( presentBonus > dafault) {
        		float jiajiang = presentBonus - dafault;
        		result = Tools.formatMoneyIgnoreZero(dafault) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}
        } else if ("kl10".equals(gameEn)) {
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	float dafault = 0;
        	float bonus[] = defaultBonus.rule2Bonus.get("bonus");
    		// Only rules 0 to 7 get a default here; higher rules compare against 0.
    		if (rule >= 0 && rule <= 3) {
            	dafault = bonus[rule];
            } else if (rule >= 4 && rule <= 7){
            	dafault = bonus[rule - 4];
            }
        	float presentBonus = getBonus(gameEn, rule);
        	if ( presentBonus > dafault) {
        		float jiajiang = presentBonus - dafault;
        		result = Tools.formatMoneyIgnoreZero(dafault) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}
        } else if ("feiyu".equals(gameEn)) {
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	float dafault;
        	float bonus[] = defaultBonus.rule2Bonus.get("bonus");
    		if (rule >= 0 && rule <= 5) {
            	dafault = bonus[rule];
            } else {
            	dafault = bonus[rule - 5];
            }
        	float presentBonus = getBonus(gameEn, rule);
        	if ( presentBonus > dafault) {
        		float jiajiang = presentBonus - dafault;
        		result = Tools.formatMoneyIgnoreZero(dafault) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}
        } else if ("x3d".equals(gameEn)) {
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	float dafault = 0;
        	if (rule == 0) {
        		float bonus[] = defaultBonus.rule2Bonus.get("zhixuan");
        		dafault = bonus[0];
        	} else if (rule == 2 || rule == 1) {
        		float bonus[] = defaultBonus.rule2Bonus.get("zusan");
        		dafault = bonus[0];
        	} else if (rule == 3) {
        		float bonus[] = defaultBonus.rule2Bonus.get("zuliu");
        		dafault = bonus[0];
        	}
        	// x3d and pl3 plays have a single tier, so index 0 is passed.
        	float presentBonus = getBonus(gameEn, rule, 0);
        	if ( presentBonus > dafault) {
        		float jiajiang = presentBonus - dafault;
        		result = Tools.formatMoneyIgnoreZero(dafault) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}
        } else if ("pl3".equals(gameEn)) {
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	float dafault = 0;
        	if (rule == 0) {
        		float bonus[] = defaultBonus.rule2Bonus.get("zhixuan");
        		dafault = bonus[0];
        	} else if (rule == 2 || rule == 1) {
        		float bonus[] = defaultBonus.rule2Bonus.get("zusan");
        		dafault = bonus[0];
        	} else if (rule == 3) {
        		float bonus[] = defaultBonus.rule2Bonus.get("zuliu");
        		dafault = bonus[0];
        	}
        	float presentBonus = getBonus(gameEn, rule, 0);
        	if ( presentBonus > dafault) {
        		float jiajiang = presentBonus - dafault;
        		result = Tools.formatMoneyIgnoreZero(dafault) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}
        } else if ("pl5".equals(gameEn)) {
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	float bonus[] = defaultBonus.rule2Bonus.get("bonus");
    		float dafault = bonus[0];
        	float presentBonus = getBonus(gameEn, rule, 0);
        	if ( presentBonus > dafault) {
        		float jiajiang = presentBonus - dafault;
        		result = Tools.formatMoneyIgnoreZero(dafault) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}
        } else if ("jxssc".equals(gameEn)) {
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	float dafault = 0;
        	// Read before the rule branches because only the star5_tongxuan case replaces it.
        	float presentBonus = getBonus(gameEn, rule, 0);
        	if (rule == 0) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star1");
    			dafault = bonus[0];
    		} else if (rule == 1) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star2_fu");
    			dafault = bonus[0];
    		} else if (rule == 2) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star2_zuxuan");
    			dafault = bonus[0];
    		} else if (rule == 3) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star3_fu");
    			dafault = bonus[0];
    		} else if (rule == 5 || rule == 4) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star3_zusan");
    			dafault = bonus[0];
    		} else if (rule == 6) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star3_zuliu");
    			dafault = bonus[0];
    		} else if (rule == 7) {
    			// Only tier 0 of star4_fu is compared, matching the index 0 used for presentBonus.
    			float bonus[] = defaultBonus.rule2Bonus.get("star4_fu");
    			dafault = bonus[0];
    		} else if (rule == 8) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star5_fu");
    			dafault = bonus[0];
    		} else if (rule == 9) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star5_tongxuan");
    			// Both sides fold three tiers into one figure and count tiers 1 and 2 twice: the
    			// jxssc defaults [20000, 200, 30] give 20000 + 400 + 60 = 20460.
    			dafault = bonus[0] + bonus[1] * 2 + bonus[2] * 2;
    			presentBonus = getBonus(gameEn, rule, 0)
						+ getBonus(gameEn, rule, 1) * 2
    					+ getBonus(gameEn, rule, 2) * 2;
    		} else if (rule == 11) {
    			float bonus[] = defaultBonus.rule2Bonus.get("ren1");
    			dafault = bonus[0];
    		} else if (rule == 12) {
    			float bonus[] = defaultBonus.rule2Bonus.get("ren2");
    			dafault = bonus[0];
    		} else if (rule == 10) {
    			float bonus[] = defaultBonus.rule2Bonus.get("dxds");
    			dafault = bonus[0];
    		}
        	if ( presentBonus > dafault) {
        		float jiajiang = presentBonus - dafault;
        		result = Tools.formatMoneyIgnoreZero(dafault) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}
        } else if ("ssc".equals(gameEn)) {
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	float dafault = 0;
        	float presentBonus = getBonus(gameEn, rule, 0);
        	if (rule == 0) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star1");
    			dafault = bonus[0];
    		} else if (rule == 1) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star2_fu");
    			dafault = bonus[0];
    		} else if (rule == 2) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star2_zuxuan");
    			dafault = bonus[0];
    		} else if (rule == 3) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star3_fu");
    			dafault = bonus[0];
    		} else if (rule == 5 || rule == 4) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star3_zusan");
    			dafault = bonus[0];
    		} else if (rule == 6) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star3_zuliu");
    			dafault = bonus[0];
    		} else if (rule == 7) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star5_fu");
    			dafault = bonus[0];
    		} else if (rule == 8) {
    			float bonus[] = defaultBonus.rule2Bonus.get("star5_tongxuan");
    			// The ssc defaults [20000, 200, 20] give 20000 + 400 + 40 = 20440 under the same
    			// weighting.
    			dafault = bonus[0] + bonus[1] * 2 + bonus[2] * 2;
    			presentBonus = getBonus(gameEn, rule, 0)
						+ getBonus(gameEn, rule, 1) * 2
    					+ getBonus(gameEn, rule, 2) * 2;
    		} else if (rule == 9) {
    			float bonus[] = defaultBonus.rule2Bonus.get("dxds");
    			dafault = bonus[0];
    		}
        	if ( presentBonus > dafault) {
        		float jiajiang = presentBonus - dafault;
        		result = Tools.formatMoneyIgnoreZero(dafault) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}
        } else if ("kl8".equals(gameEn)) {
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	// Only the top tier of each ren play is compared: rule 0 uses ren1[0] and rule 9 uses
        	// ren10[0].
        	float bonus[] = defaultBonus.rule2Bonus.get("ren" + (rule + 1));
        	float dafault = bonus[0];
        	float presentBonus = getBonus(gameEn, rule, 0);
        	if ( presentBonus > dafault) {
        		float jiajiang = presentBonus - dafault;
        		result = Tools.formatMoneyIgnoreZero(dafault) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}
        } else if (LotteryType.isKLC(gameEn)) {
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	float dafault = 0;
        	float bonus[] = defaultBonus.rule2Bonus.get("bonus");
    		// The mapping mirrors the KLC branch of getBonus(String, int).
    		if (rule >= 0 && rule <= 11) {
            	dafault = bonus[rule];
            } else if (rule >= 12 && rule <= 18) {
            	dafault = bonus[rule - 12];
            } else if (rule == 19) {
            	dafault = bonus[9];
            } else if (rule == 20){
            	dafault = bonus[11];
            }
        	float presentBonus = getBonus(gameEn, rule);
        	if ( presentBonus > dafault) {
        		float jiajiang = presentBonus - dafault;
        		result = Tools.formatMoneyIgnoreZero(dafault) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}
        }
        return result;
    }

    /**
     * Formats the kuai3 bonus; the default part is taken as zero.
     */
    public String getK3JiajiangBonusString(String gameEn, int rule, int index) {
        String result = "";
        if (LotteryType.isKuai3(gameEn)) {
           initGameBonus(gameEn);
           	float dafaultSingle = 0;
           	// The live amount comes from the three-argument getBonus. With a zero default, any
           	// positive amount is shown as the formatted zero, a plus sign and the full amount.
           	float presentBonus = getBonus(gameEn, rule, index);
           	if ( presentBonus > dafaultSingle) {
           		float jiajiang = presentBonus - dafaultSingle;
           		result = Tools.formatMoneyIgnoreZero(dafaultSingle) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
           	} else {
           		result = Tools.formatMoneyIgnoreZero(presentBonus);
           	}
            
        }
        return result;
    }
    
    /**
     * Shows a klpk prize against a newly built default, using the same rule mapping as getBonus.
     * index must lie within the chosen tier array, because the default lookup here has no catch,
     * unlike getBonus. Rules above 11 leave both sides at 0.
     */
    public String getKlpkJiajiangBonusString(String gameEn, int rule, int index) {
        String result = "";
        if ("klpk".equals(gameEn)) {
        	GameBonus defaultBonus= initGameBonus(gameEn);
        	float dafaultSingle = 0;
        	float presentBonus = getBonus(gameEn, rule, index);
        	switch (rule) {
    		case 0:
    			float bonus[] = defaultBonus.rule2Bonus.get("baoxuan");
    			dafaultSingle = bonus[index];
    			break;
    		case 1:
    			bonus = defaultBonus.rule2Bonus.get("duizi");
    			dafaultSingle = bonus[index];
    			break;
    		case 2:
    			bonus = defaultBonus.rule2Bonus.get("baozi");
    			dafaultSingle = bonus[index];
    			break;
    		case 3:
    			bonus = defaultBonus.rule2Bonus.get("tonghua");
    			dafaultSingle = bonus[index];
    			break;
    		case 4:
    			bonus = defaultBonus.rule2Bonus.get("shunzi");
    			dafaultSingle = bonus[index];
    			break;
    		case 5:
    			bonus = defaultBonus.rule2Bonus.get("tonghuashun");
    			dafaultSingle = bonus[index];
    			break;
    		case 6:
    		case 7:
    		case 8:
    		case 9:
    		case 10:
    		case 11:
    			bonus = defaultBonus.rule2Bonus.get("renxuan");
    			dafaultSingle = bonus[rule - 6];
    			break;
    		default:
    			break;
    		}
        	

        	if ( presentBonus > dafaultSingle) {
        		float jiajiang = presentBonus - dafaultSingle;
        		result = Tools.formatMoneyIgnoreZero(dafaultSingle) + "+"
						+ Tools.formatMoneyIgnoreZero(jiajiang);
        	} else {
        		result = Tools.formatMoneyIgnoreZero(presentBonus);
        	}

        }
        return result;
    }
    
    /**
     * Returns the map itself, so a caller's changes reach the defaults that updateBonus restores
     * from.
     */
    public HashMap<String, GameBonus> getLocalBonus() {
		return localBonus;
	}

	/**
	 * lastUpdateTime holds the System.currentTimeMillis() value of the last successful reply and
	 * is 0 until then; isLoading is true from the start of a request until any reply arrives.
	 */
	class RequestState {
        boolean isLoading;
        long lastUpdateTime;
    }
}
