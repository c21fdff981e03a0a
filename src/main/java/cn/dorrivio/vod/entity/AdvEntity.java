package cn.dorrivio.vod.entity;

import cn.dorrivio.vod.bean.BaseResult;
import cn.dorrivio.vod.bean.StartBean;

import java.util.List;

/**
 * The adverts answered by ApiPaths.VOD_AD.
 */
public class AdvEntity extends BaseResult<List<StartBean.Ad>> {
}
