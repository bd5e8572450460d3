package com.quavivik.services.analisis.model;

/*进入页面统计*/
public class MGAnalysisPageItem extends MGAnalysisActionItem{

}
