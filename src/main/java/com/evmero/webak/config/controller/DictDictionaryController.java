/*
 * Serves the dictionary admin pages and their JSON and form-post endpoints for dictionary types
 * and their tree of values. Page handlers return view names with ids in the model. Write handlers
 * run their work in a BusinessHandler passed with the logger to ResponseMessage.handleException,
 * which produces the response. Value trees use the synthetic id "root" for top-level entries, both
 * in the tree JSON and in the tree page, so the client can hang parentless values under one node.
 */
package com.evmero.webak.config.controller;

import com.evmero.app.viewobject.PlainTree;
import com.evmero.framework.business.BusinessHandler;
import com.evmero.framework.business.ResponseMessage;
import com.evmero.framework.support.ControllerSupport;
import com.evmero.webak.config.domain.DictType;
import com.evmero.webak.config.domain.DictValue;
import com.evmero.webak.config.service.DictTypeService;
import com.evmero.webak.config.service.DictValueService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * <p>Title: Dict </p>
 * <p>Description: 字典管理控制器</p>
 *
 */
@Controller
@RequestMapping("app/config/dd")
public class DictDictionaryController extends ControllerSupport {
    
    private DictTypeService dictTypeService;
    
    private DictValueService dictValueService;
    
	 /**
	   * 查询所有数据字典类型
	   */	
	@RequestMapping(value = "/ddtype/list.json", method = RequestMethod.GET)
	@ResponseBody
	public Map<String, Object> listAll() {
		Map<String, Object> response = new HashMap<String, Object>();
		// These entries name which item property is the identifier and which is the label; the
		// type objects go under "items".
		response.put("identifier", "id");
		response.put("label", "name");
		List<DictType> ddTypes = dictTypeService.findAll();
		for(DictType ddt: ddTypes){
		    // Values are cleared on each type so the JSON carries only the types, not their value
		    // collections.
		    ddt.setDictValue(null);
		}
		response.put("items", ddTypes);
		return response;
	}		

	/**
	 * 数据字典管理页面
	 */	
	@RequestMapping(value = "", method = RequestMethod.GET)
	public ModelAndView dd(){
        ModelAndView mv = new ModelAndView();
        mv.setViewName("modules/sysadmin/dd");
        return mv;	    
	}	
	
	
	@RequestMapping(value = "/ddtype/new.html", method = RequestMethod.GET)
	public ModelAndView addNew() {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/dict_type_new");
		return mv;
	}

	/**
	 * The parent id from the path and the optional type id are handed to the form, which posts
	 * them back to /ddvalue/{pid}/new.do.
	 */
	@RequestMapping(value = "/ddvalue/{pid}/new.html", method = RequestMethod.GET)
	public ModelAndView addValueNew(@PathVariable("pid") String pId,@RequestParam(value="typeId",required=false) String typeId) {
		ModelAndView mv = new ModelAndView();
		mv.addObject("pid", pId);
		mv.addObject("typeId", typeId);
		mv.setViewName("modules/sysadmin/dict_value_new");
		return mv;
	}
	
	/**
	 * The same form with parent "root" creates a top-level value.
	 */
	@RequestMapping(value = "/ddRootvalue/new.html", method = RequestMethod.GET)
	public ModelAndView addValueNew(@RequestParam(value="typeId",required=false) String typeId) {
		ModelAndView mv = new ModelAndView();
		mv.addObject("pid", "root");
		mv.addObject("typeId", typeId);
		mv.setViewName("modules/sysadmin/dict_value_new");
		return mv;
	}	
	
	@RequestMapping(value = "/ddtype/new.do")
	@ResponseBody
	public ResponseMessage<String> addNew(final DictType dict) {
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
			public String handle() throws Exception {
				return dictTypeService.addNew(dict);
			}
		}, logger);
		return response;
	}
	@RequestMapping(value = "/ddvalue/{pid}/new.do")
	@ResponseBody
	public ResponseMessage<String> addValueNew(final DictValue dict,@PathVariable("pid") final String pid,
	        @RequestParam(value="typeId",required=false) final String typeId) {
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
			public String handle() throws Exception {
				// The type is looked up from typeId and attached to the value before it is saved,
				// and pid is passed on so the service can place it in the tree.
				DictType ddType = dictTypeService.findOne(typeId);
				dict.setDictType(ddType);
				return dictValueService.addNew(dict,pid);
			}
		}, logger);
		return response;
	}
	
	
	@RequestMapping(value = "/ddtype/edit/{dictid}.html")
	public ModelAndView editView(@PathVariable("dictid") String did) {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/dict_type_edit");
		mv.addObject("dictType", dictTypeService.findOne(did));
		return mv;
	}
	@RequestMapping(value = "/ddvalue/edit/{dictid}.html")
	public ModelAndView editValueView(@PathVariable("dictid") String did) {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/dict_value_edit");
		mv.addObject("dictValue", dictValueService.findOne(did));
		return mv;
	}	
	
	@RequestMapping(value = "/ddvalue/{dictTypeid}.html")
	public ModelAndView ddValueView(@PathVariable("dictTypeid") String did) {
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/sysadmin/dict_value_tree");
		DictType dictType = dictTypeService.findOne(did);
		mv.addObject("dictType", dictType);
		List<DictValue> dictValues = dictValueService.findByDictType(dictType);
		for( DictValue dv: dictValues){
			// Top-level values get parent "root" so the page builds the same tree shape as
			// listDictValue.
			if(dv.getParentId() == null){
				dv.setParentId("root");
			}
			
		}
		mv.addObject("typeId", did);
		mv.addObject("dictValues",dictValues);
		return mv;
	}
	
	/**
	   * 查询数据字典类型的字典项树
	   */	
	@RequestMapping(value = "/ddValue/list.json", method = RequestMethod.GET)
	@ResponseBody
	public List<PlainTree> listDictValue(@RequestParam(value="typeId",required=false) String typeId) {
		
		// Without typeId, a null type is passed to findByDictType and the root node gets an empty
		// label.
		DictType dictType = typeId == null ? null : dictTypeService.findOne(typeId);
		List<DictValue> dictValues = dictValueService.findByDictType(dictType);
		List<PlainTree> response = new ArrayList<PlainTree>();
		PlainTree treeNode = new PlainTree("root",dictType == null ? "" : dictType.getLabel(),"");
		response.add(treeNode);
		for(DictValue dv: dictValues){
			// For a value A with no parent and a value B under A, the list is root, then A with
			// parent "root", then B with parent A.
			treeNode =  new PlainTree(dv.getId(),dv.getLabel(),dv.getParent() == null?"root":dv.getParent().getId());
			response.add(treeNode);
		}
		return response;
	}	
		
	@RequestMapping("/ddtype/{dictid}/edit.do")
	@ResponseBody
	public ResponseMessage<String> update(final DictType dict, @PathVariable("dictid") final String did) {
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
			public String handle() throws Exception {
				// The id from the path is recorded as oldId on the bound object before the service
				// update runs.
				dict.setOldId(did);
				return dictTypeService.update(dict);
			}
		}, this.logger);
		return response;
	}
	
	@RequestMapping("/ddvalue/{dictid}/edit.do")
	@ResponseBody
	public ResponseMessage<String> updateValue(final DictValue dict, @PathVariable("dictid") final String did) {
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>() {
			public String handle() throws Exception {
				dict.setOldId(did);
				return dictValueService.update(dict);
			}
		}, this.logger);
		return response;
	}	

   @RequestMapping(value = "/ddtype/{dictid}", method = RequestMethod.DELETE)
    @ResponseBody
    public ResponseMessage<String> delete(@PathVariable("dictid") final String did) {
        ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
            @Override
            public String handle() throws Exception {
                // The type's values are removed first and the type afterwards, so no value is left
                // referring to a removed type.
                DictType dictType = dictTypeService.findOne(did);
                List<DictValue> dictValues = dictValueService.findByDictType(dictType);
                dictValueService.removeAll(dictValues);
                return dictTypeService.remove(did);
            }

        }, logger);

        return rm;
    }
   
   @RequestMapping(value = "/ddvalue/{dictid}", method = RequestMethod.DELETE)
   @ResponseBody
   public ResponseMessage<String> deleteValue(@PathVariable("dictid") final String did) {
       ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>() {
           @Override
           public String handle() throws Exception {
               // Removes a single value by id.
               return dictValueService.remove(did);
           }

       }, logger);

       return rm;
   }   

    public DictTypeService getDictTypeService() {
        return dictTypeService;
    }

    /**
     * Wired by bean name, which must match the name of the DictTypeService bean.
     */
    @Resource(name="com.evmero.webak.config.service.dicttypeservice")
    public void setDictTypeService(DictTypeService dictTypeService) {
        this.dictTypeService = dictTypeService;
    }

    public DictValueService getDictValueService() {
        return dictValueService;
    }

    @Resource(name="com.evmero.webak.config.service.dictvalueservice")
    public void setDictValueService(DictValueService dictValueService) {
        this.dictValueService = dictValueService;
    }
	
		

}
