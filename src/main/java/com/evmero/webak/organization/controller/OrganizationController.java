/*
 * Exposes the organization endpoints under app/organization/org: HTML routes render the new, edit
 * and list views, and JSON endpoints delegate create, read, update, delete and tree listing to the
 * injected organization service. Each single-record JSON call wraps its service call in a
 * BusinessHandler. That handler goes to ResponseMessage.handleException together with the
 * inherited logger, so exceptions thrown by the service are dealt with by that helper. The new.do
 * and edit.do endpoints bind request parameters onto an Organization before calling the service.
 */
package com.evmero.webak.organization.controller;

import com.evmero.app.viewobject.PlainTree;
import com.evmero.framework.business.BusinessHandler;
import com.evmero.framework.business.ResponseMessage;
import com.evmero.framework.support.ControllerSupport;
import com.evmero.webak.organization.domain.Organization;
import com.evmero.webak.organization.service.OrganizationService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("app/organization/org")
public class OrganizationController extends ControllerSupport{
	
	private OrganizationService	organizationService;
	
	public OrganizationService getOrganizationService() {
		return organizationService;
	}

	@Resource(name="evmero.admin.service.organization")
	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
	}
	
	/**
	 * Renders the creation form for a child of the given parent id and passes that id to the view
	 * as pid.
	 */
	@RequestMapping(value="/{pid}/new.html",method=RequestMethod.GET)
	public ModelAndView addNew(@PathVariable("pid") String pId){
		ModelAndView mv = new ModelAndView();
		mv.addObject("pid",pId);
		mv.setViewName("modules/organization/organization_new");
		return mv;
	}
	
	@RequestMapping("/new.do")
	public @ResponseBody ResponseMessage<String> addNew(Organization org,@RequestParam(value="pid",required=false) String pid) {
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>(){
			@Override
			public String handle() throws Exception {
				return organizationService.addNew(org, pid);
			}
		}, logger);
		return response;
	}
	
	@RequestMapping("/org.html")
	public ModelAndView orgView(){
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/organization/organization");
		return mv;
	}
	
	@RequestMapping("/edit/{orgId}.html")
	public ModelAndView editView(@PathVariable ("orgId") String oid){
		ModelAndView mv = new ModelAndView();
		mv.setViewName("modules/organization/organization_edit");
		Organization org = organizationService.findOne(oid);
		mv.addObject("org",org);
		return mv;
	}
	
	@RequestMapping("/{orgid}/edit.do")
	public @ResponseBody ResponseMessage<String> update(Organization org,@PathVariable("orgid") String oid){
		ResponseMessage<String> response = ResponseMessage.handleException(new BusinessHandler<String>(){
			@Override
			public String handle() throws Exception {
				 // Copying the path id into oldId is required because the service looks up the
				 // stored record by oldId. It then copies only label, activeFlag and code onto
				 // that record.
				 org.setOldId(oid);
				 return organizationService.update(org);
			}
		}, logger);
		return response;
	}
	
	/**
	 * No method is restricted here, so GET and other methods match. DELETE requests go to
	 * deleteOrg, whose mapping is more specific.
	 */
	@RequestMapping("/{orgid}")
	public @ResponseBody ResponseMessage<Organization> findOne(@PathVariable("orgid") String oid){
		ResponseMessage<Organization> response = ResponseMessage.handleException(new BusinessHandler<Organization>(){
			@Override
			public Organization handle() throws Exception {
				// An unknown id makes findOne return null, and the setter calls below would then
				// throw inside the handler. That outcome is left to handleException.
				Organization o = organizationService.findOne(oid);
				//清空关联数据后再返回
				o.setChildrens(null);
				o.setParent(null);
				o.setUserRoles(null);
				return o;
			}
		}, logger);
		return response;
	}
	
	/**
	 * Removes the organization together with every descendant that the service collects.
	 */
	@RequestMapping(value ="/{orgid}" ,method=RequestMethod.DELETE)
	public @ResponseBody ResponseMessage<String> deleteOrg(@PathVariable("orgid") String oid){
		ResponseMessage<String> rm = ResponseMessage.handleException(new BusinessHandler<String>(){
			@Override
			public String handle() throws Exception {
				return organizationService.remove(oid);
			}
		}, logger);
		return rm;
	}
	
	/**
	 * Returns a flat list of PlainTree nodes linked by parent id. A synthetic node with id "root"
	 * and label "all" comes first, followed by one node for each organization.
	 */
	@RequestMapping(value="/list.json",method=RequestMethod.GET)
	public @ResponseBody List<PlainTree> listAll(){
		List<PlainTree> response = new ArrayList<PlainTree>();
		PlainTree treeNode = new PlainTree("root", "all", "");
		response.add(treeNode);
		List<Organization> orgs = organizationService.findAll();
		for(Organization o :orgs){
			// Organizations without a parent point at "root". For example, A with no parent and B
			// with parent A produce the nodes root, (A, root) and (B, A).
			treeNode = new PlainTree(o.getId(), o.getLabel(), o.getParent() == null? "root": o.getParent().getId());
			response.add(treeNode);
		}
		return response;
	}
	
}
