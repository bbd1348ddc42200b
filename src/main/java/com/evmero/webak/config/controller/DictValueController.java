/*
 * Serves the form pages for creating and editing a single dictionary value and accepts edits
 * posted to update/edit.do. The edit page loads the value by the id in the path. The update posts
 * the bound DictValue straight to DictValueService and wraps the outcome with
 * ResponseMessage.handleException.
 */
package com.evmero.webak.config.controller;

import com.evmero.framework.business.BusinessHandler;
import com.evmero.framework.business.ResponseMessage;
import com.evmero.framework.support.ControllerSupport;
import com.evmero.webak.config.domain.DictValue;
import com.evmero.webak.config.service.DictValueService;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * <p>Title: DictValueController </p>
 * <p>Description: 字典项信息控制器</p>
 *
 */
@Controller
@RequestMapping("app/config/dictvalue")
public class DictValueController extends ControllerSupport {

    private DictValueService dictValueService;

    @RequestMapping("/new.html")
    public ModelAndView addNew() {
        ModelAndView mv = new ModelAndView();
        mv.setViewName("modules/config/dict_value_new");
        return mv;
    }
    
   
    @RequestMapping("/edit/{dictid}.html")
    public ModelAndView editView(@PathVariable("dictid") String did) {
        ModelAndView mv = new ModelAndView();
        mv.setViewName("modules/config/dict_value_edit");
        mv.addObject("dict", dictValueService.findOne(did));
        return mv;
    }

    /**
     * No path id is set on the bound value here, so update depends only on what the posted form
     * fills in, unlike the /ddvalue/{dictid}/edit.do handler, which sets oldId.
     */
    @RequestMapping("update/edit.do")
    @ResponseBody
    public ResponseMessage<String> update(final DictValue dict) {
        ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
            public String handle() throws Exception {
                return dictValueService.update(dict);
            }
        }, this.logger);
        return response;
    }
    
    public DictValueService getDictValueService() {
        return dictValueService;
    }

    /**
     * Injected by bean name, which is the same name DictDictionaryController uses for its
     * DictValueService.
     */
    @Resource(name="com.evmero.webak.config.service.dictvalueservice")
    public void setDictValueService(DictValueService dictValueService) {
        this.dictValueService = dictValueService;
    }
}
